/*
 * Draws visual-search trials on an AWT canvas: a grid or ring of distractor images, optionally
 * with target images mixed in, plus a preview screen of the image set and centered text messages.
 * Settings reach it through the change* methods, addImages and updateProbabilities; presentTrial
 * and showTargDistractors then draw into an off-screen buffer that paint copies to the screen.
 * showDisplay first fills imageToShow with image codes (distractor index 0–3, target index plus
 * 10), shuffles them and then draws each code at its coordinate. The buffer is created on the
 * first draw call, and addImages must run before any trial or preview is drawn.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.ImageIcon;

public class TrialPresenter extends Canvas {
    protected Vector words; // Vector of words in list.

    // Changeable parameters.
    protected int presentationDuration; // Word display duration
    /**
     * Full width of the random offset in pixels. With jitter 10, each axis gets (int)(random*10) -
     * 5, which ranges from -5 to 4; 0 turns the offset off.
     */
    protected int jitter;		// how much jitter around item location
    protected int numCols=4;		// Columns in display
    protected int numRows=4;		// Rows in display
    protected int xSeparation;		// how far apart in x direction
    protected int ySeparation;		// how far apart in y direction
    protected Font presenterFont; // Determine the font for pres.
    protected boolean showCountdown; // Show number (5, 4, ...) countdown.

    /**
     * Only indexes 0 to 3 are read, and a null slot means that image is not in use. Both arrays
     * therefore need at least four entries.
     */
    ImageIcon[] targetImages; // images of possible target
    ImageIcon[] distractorImages; // images of distractors

    // add code to modify array sizes if more than 4 images
	
    int numStimCircular;		// number total stim if circular
    int circularRadius;		// radius of circle if circular
    boolean useCircular;		// use circular arrays
    boolean useSameDistractors; // keep the same distractor image for the whole display
    boolean anyCheckedTargets; // are there any targets checked?
    /**
     * Per-image weights used as fractions of the display (distractors) or as a cumulative draw
     * (targets); the preview screen shows them times 100 as whole numbers.
     */
    double[] probToUseTargetsD = new double[4];
    boolean anyCheckedDistractors; // are there any distractors checked?
    double[] probToUseDistractorsD = new double[4]; 
    /**
     * Set to false once the off-screen buffer exists; the buffer keeps the canvas size from that
     * first call even if the canvas is resized later.
     */
    boolean firstTime = true;

    Rectangle area;
    Image buffer;
    Graphics bufferGraphics;	// For resetting backgrounds.
    int panelHeight, panelWidth;
    // allow up to 50x50 array
    int[][] theXCoordinates = new int[50][50];
    int[][] theYCoordinates = new int[50][50];
    /**
     * Ring positions, so numStimCircular must stay at or below 150.
     */
    int[] theXCoordinatesCircular = new int[150];
    int[] theYCoordinatesCircular = new int[150];
    /**
     * Per-position image codes for the current trial: 0–3 picks a distractor, 10–13 picks the
     * target at code minus 10. Only the first totalNumberOfImages entries belong to the last
     * trial.
     */
    int[] imageToShow = new int [250];
    int[] imagesUsed = new int [250];
    int totalNumberOfImages;
    int currentTarget;

    // Constants.

    static final int WORD_X = 100;
    static final int WORD_Y = 100;
    static final int MAX_X = 1024;
    static final int MAX_Y = 675;	
    /**
     * With these sizes the display center is (512, 337), because 675/2 truncates.
     */
    static final int CENTER_X = MAX_X / 2;
    static final int CENTER_Y = (MAX_Y / 2);
    static final Color BACKGROUND = Color.white;
    static final Color FOREGROUND = Color.black;

    // Constructors:

	
    public TrialPresenter ()  { 
        setBackground(BACKGROUND);
        setForeground(FOREGROUND);
    }

    /**
     * Show a word at center of screen for a specific duration.
     */
    public void presentWord(String word, int durationMillis) {
        Graphics graphics = getGraphics();
        showCenteredWord(graphics, word);
        graphics.dispose();
        try {
            Thread.sleep(durationMillis);
        }
        catch (InterruptedException e) {
            System.out.println(e + ": Something interrupted sleep() " +
            "in presentWord().");
        }
    }

    public long presentTimedWord(String word)  {

        Graphics graphics = getGraphics();
        showCenteredWord(graphics, word);
        graphics.dispose();

        // Return a timestamp.
        return System.currentTimeMillis();
    }

    public void showTargDistractors(){
        getGraphics().dispose();
        
        if (firstTime) {
            // Buffer setup is deferred until a draw call, when the canvas has a size to copy;
            // showDisplay repeats the same block, so whichever runs first creates it.
            Dimension size = getSize();
            panelWidth = size.width; panelHeight = size.height;
            area = new Rectangle(size);
            buffer = createImage(panelWidth, panelHeight);
            bufferGraphics = buffer.getGraphics();
            firstTime = false;
        }
        
        // E.g. width 1024 gives 256 for targets and 768 for distractors.
        int targetCentral = panelWidth/4;
        int distractorCentral = panelWidth/4*3;
        int numTargetImages = 0, numDistractorImages = 0;
        for (int i=0; i<4; i++){
            if (targetImages[i] != null){
                numTargetImages = numTargetImages + 1;
            }
            if (distractorImages[i] != null){
                numDistractorImages = numDistractorImages + 1;
            }
        }
        bufferGraphics.drawString("Targets",targetCentral-20,80);
        bufferGraphics.drawString("Distractors",distractorCentral-20,80);
        // With a 1024-wide panel, spacing is 128 pixels between neighbouring images in a group.
        int spacing = panelWidth/8;
        int edge = 0;
        // edge shifts the first image left by half the group's spread so the group sits around its
        // central x. For example, 3 targets give edge -128 and target0 -188, so on a 1024 panel
        // they land at x 68, 196 and 324.
        if (numTargetImages == 1){
            edge = 0;
        }
        if (numTargetImages == 2){
            edge = -(spacing/2);
        }
        if (numTargetImages == 3){
            edge = -spacing;
        }
        if (numTargetImages == 4){
            edge = -(spacing/2) - spacing;
        }
        int target0 = edge - 60;
        edge = 0;
        if (numDistractorImages == 1){
            edge = 0;
        }
        if (numDistractorImages == 2){
            edge = -(spacing/2);
        }
        if (numDistractorImages == 3){
            edge = -spacing;
        }
        if (numDistractorImages == 4){
            edge = -(spacing/2) - spacing;
        }
        int distractor0 = edge - 50;
        int targetTot = 0, distractorTot = 0;
        // targetTot and distractorTot count only non-null images, so gaps in the arrays don't
        // leave gaps on screen.
        for (int i=0; i<4; i++){
            // display targets
            if (targetImages[i] != null){
                targetTot = targetTot + 1;
                bufferGraphics.drawImage(
                        targetImages[i].getImage(),
                        targetCentral+target0+(targetTot-1)*spacing,
                        100,
                        this);
            }

            // now distractors
            if (distractorImages[i] != null){
                distractorTot = distractorTot + 1;
                bufferGraphics.drawImage(
                        distractorImages[i].getImage(),
                        distractorCentral+distractor0+(distractorTot-1)*spacing,
                        100,
                        this);
            }
        }
        if (anyCheckedTargets){
            bufferGraphics.drawString("Target weights",120,180);
        }
        if (anyCheckedDistractors){
            bufferGraphics.drawString("Distractor weights",640,180);
        }
        for (int i=0; i<4; i++){
            // Weight labels sit 50 pixels apart by array slot, not by drawn order: slot 0 is at x
            // 150 and slot 3 at x 300 for targets.
            if (targetImages[i] != null & anyCheckedTargets){
                bufferGraphics.drawString(
                        Integer.toString(
                            (int) Math.round(probToUseTargetsD[i]*100)),
                        250+50*(i-2),200);
            }
            if (distractorImages[i] != null & anyCheckedDistractors){
                bufferGraphics.drawString(
                        Integer.toString(
                            (int) Math.round(probToUseDistractorsD[i]*100)),
                        762+50*(i-2),200);
            }
        }
        bufferGraphics.drawString("Press 'f' for target present and 'j' for target absent",400, 400);
        bufferGraphics.drawString("Press 'f' or 'j' to begin",470,500);
        // The preview is only in the buffer until repaint triggers paint, which copies it to the
        // screen.
        repaint();
    }
    
    /**
     * Show a trial on screen; return a timestamp of when it began.
     */
    public long presentTrial (int includeTargets,
                                int numTargets,int visible) {

        Graphics graphics = getGraphics();
        showDisplay(graphics, includeTargets, numTargets, visible);
        graphics.dispose();

        return System.currentTimeMillis();
    }

    /**
     * Actual display method that runs the trial.
     */
    protected void showDisplay(Graphics graphics,
                                int includeTargets,
                                int numTargets,
                                int visible){
        // Same lazy buffer creation as in showTargDistractors, since either may be the first draw
        // call.
        if (firstTime) {
            Dimension size = getSize();
            panelWidth = size.width; panelHeight = size.height;
            area = new Rectangle(size);
            buffer = createImage(panelWidth, panelHeight);
            bufferGraphics = buffer.getGraphics();
            firstTime = false;
        }

        // first clear the bufferGraphics
        bufferGraphics.clearRect(0,0,MAX_X,MAX_Y);

        double[] runningTotals;
        int i,k,n,pos;

        // choose which stimuli to show
        pos = 0;
        int j = 0;
        // The count of positions to fill comes from the ring size or from rows times columns, and
        // it drives the shuffle and the grid index range.
        if (useCircular){
            totalNumberOfImages = numStimCircular;
        }
        else{
            totalNumberOfImages = numRows*numCols;
        }
        if (!anyCheckedDistractors){
            // With no distractor weights, each position gets a random non-null distractor,
            // re-drawn until one is found. At least one distractor must be non-null, or this
            // search never ends.
            pos = 0;
            j = (int) (Math.random()*4);
            for (i=0; i<totalNumberOfImages; i++){
                boolean foundDistractor = false;
                while (!foundDistractor){
                    if (distractorImages[j] == null){
                        j = (int) (Math.random()*4);
                    }
                    else{
                        imageToShow[pos] = j;
                        foundDistractor = true;
                        pos++;
                        // With useSameDistractors the first valid pick is kept for every position;
                        // otherwise a new random index is tried for the next one.
                        if (!useSameDistractors){
                            j = (int) (Math.random()*4);
                        }
                    }
                }
            }
        }
        else{ // use discrete probabilities
            // maxImage becomes the highest index with a positive weight, and it fills whatever the
            // rounded shares leave over.
            int maxImage = 0;
            for (i=0; i<4; i++){
                if (probToUseDistractorsD[i] > 0){
                    maxImage = i;
                }
            }
            pos = 0;
            for (i=0; i<maxImage; i++){
                // Each lower-index distractor gets its rounded share of positions. With weights
                // {0.5, 0.25, 0.25, 0} and 16 positions, maxImage is 2, and the code writes 8
                // copies of 0 and 4 of 1 before the fill loop adds 4 of 2.
                int repeats = (int) Math.round(probToUseDistractorsD[i]*totalNumberOfImages);
                for (k=0; k<repeats; k++){
                  imageToShow[pos] = i;
                  pos++;
                }
            }
            // fill the remaining positions with the last used distractor
            for (i=pos; i<totalNumberOfImages; i++){
                imageToShow[pos] = maxImage;
                pos++;
            }
        }
        // now put in the target/targets
        if (includeTargets == 1){
            if (!anyCheckedTargets){
                pos = 0;
                for (n=0; n<numTargets; n++){
                    currentTarget = (int) (Math.random()*4);
                    boolean foundTarget = false;
                    while (!foundTarget){
                        if (targetImages[currentTarget] == null){
                            currentTarget = (int) (Math.random()*4);
                        }
                        else{
                            // Adding 10 keeps target codes apart from distractor codes 0–3, and
                            // the drawing loops test below 4 to tell them apart.
                            imageToShow[pos] = currentTarget + 10;
                            foundTarget = true;
                            pos++;
                        }
                    }
                }
            }
            else{ // use discrete distributions
                // Cumulative weights turn a uniform draw into an image choice. Weights {0.5, 0.3,
                // 0.2, 0} give totals {0.5, 0.8, 1.0, 1.0}, and a draw of 0.65 picks target 1.
                runningTotals = new double[4];
                runningTotals[0] = probToUseTargetsD[0];
                for (k=1; k<4; k++){
                    runningTotals[k] = runningTotals[k-1] + probToUseTargetsD[k];
                }
                pos = 0;
                for (n=0; n<numTargets; n++){
                    double draw = Math.random();
                    for (int ii=0; ii<4; ii++){
                        if (draw < runningTotals[ii]){
                            currentTarget = ii;
                            break;
                        }
                    }
                    imageToShow[pos] = currentTarget + 10;
                    pos++;
                }
            }
        }
        // randomly put query in a pos
        randomizeArray(imageToShow,totalNumberOfImages);
        if (!useCircular){
            // loop through and show all pictures
            int smallX = 0,smallY = 0;
            for (int col = 0; col < numCols; col++){
                for (int row = 0; row < numRows; row++){
                    // A new offset is drawn per position. When jitter is 0, the offsets stay 0
                    // from their initialization.
                    if (jitter > 0)	{   // jitter points up to 1/2 jitter amount
                        smallX = (int)(Math.random()*jitter) - jitter/2;
                        smallY = (int)(Math.random()*jitter) - jitter/2;
                    }
                    // Grid position (row, col) reads code row*numCols+col, so the grid is filled
                    // row by row while the loop walks it column by column.
                    if (imageToShow[row*numCols+col] < 4){
                        // ImageIcon has already waited for its image to load, so the width is
                        // known; an image that failed to load gives -1 and is not drawn.
                        int imageWidth = distractorImages[imageToShow[row*numCols+col]].getImage().getWidth(this);
                        int imageHeight = distractorImages[imageToShow[row*numCols+col]].getImage().getHeight(this);
                        // Center the shown image on the specified coordinate.
                        int halfWidth = imageWidth/2;
                        int halfHeight = imageHeight/2;
                        if (imageWidth >=1){
                            // When visible is not 1, the image is drawn at (2000, 2000), outside
                            // the buffer, and the buffer is cleared afterwards, so nothing from
                            // the trial reaches the screen.
                            if (visible == 1){
                                bufferGraphics.drawImage( 
                                    distractorImages[imageToShow[row*numCols+col]].getImage(),
                                    theXCoordinates[row][col]+smallX-halfWidth,
                                    theYCoordinates[row][col]+smallY-halfHeight,
                                    this); 
                            }
                            else{
                                bufferGraphics.drawImage( 
                                    distractorImages[imageToShow[row*numCols+col]].getImage(),
                                    2000,
                                    2000,
                                    this);
                            }
                        }
                    }
                    else{
                        int imageWidth = targetImages[imageToShow[row*numCols+col]-10].getImage().getWidth(this);
                        int imageHeight = targetImages[imageToShow[row*numCols+col]-10].getImage().getHeight(this);
                        // Center the shown image on the specified point.
                        int halfWidth = imageWidth/2;
                        int halfHeight = imageHeight/2;
                        if (imageWidth >=1){
                            if (visible == 1){
                                bufferGraphics.drawImage( 
                                    targetImages[imageToShow[row*numCols+col]-10].getImage(),
                                    theXCoordinates[row][col]+smallX-halfWidth,
                                    theYCoordinates[row][col]+smallY-halfHeight,
                                    this); 
                            }
                            else{
                                bufferGraphics.drawImage( 
                                    targetImages[imageToShow[row*numCols+col]-10].getImage(),
                                    2000,
                                    2000,
                                    this);
                            }
                        }
                    }
                }
            }
        }
        else{ // circular arrays
            // setup array coordinates
            setupXYCoordinatesCircular();
            int smallX = 0,smallY = 0;
            for (int ii=0; ii<numStimCircular; ii++){
                if (jitter > 0)	{   // jitter points up to 1/2 jitter amount
                    smallX = (int)(Math.random()*jitter) - jitter/2;
                    smallY = (int)(Math.random()*jitter) - jitter/2;
                }
                if (imageToShow[ii] < 4){
                    int imageWidth = distractorImages[imageToShow[ii]].getImage().getWidth(this);
                    int imageHeight = distractorImages[imageToShow[ii]].getImage().getHeight(this);
                    // Center the shown image on the specified coordinate.
                    int halfWidth = imageWidth/2;
                    int halfHeight = imageHeight/2;
                    if (imageWidth >=1){
                        if (visible == 1){
                            bufferGraphics.drawImage( 
                                distractorImages[imageToShow[ii]].getImage(),
                                theXCoordinatesCircular[ii]+smallX-halfWidth,
                                theYCoordinatesCircular[ii]+smallY-halfHeight,
                                this); 
                        }
                        else{
                            bufferGraphics.drawImage( 
                                distractorImages[imageToShow[ii]].getImage(),
                                2000,
                                2000,
                                this);
                        }
                    }
                }
                else{
                    int imageWidth = targetImages[imageToShow[ii]-10].getImage().getWidth(this);
                    int imageHeight = targetImages[imageToShow[ii]-10].getImage().getHeight(this);
                    // Center the shown image on the specified point.
                    int halfWidth = imageWidth/2;
                    int halfHeight = imageHeight/2;
                    if (imageWidth >=1){
                        if (visible == 1){
                            bufferGraphics.drawImage( 
                                targetImages[imageToShow[ii]-10].getImage(),
                                theXCoordinatesCircular[ii]+smallX-halfWidth,
                                theYCoordinatesCircular[ii]+smallY-halfHeight,
                                this); 
                        }
                        else{
                            bufferGraphics.drawImage( 
                                targetImages[imageToShow[ii]-10].getImage(),
                                2000,
                                2000,
                                this);
                        }
                    }
                }
            }
        }
        // now copy buffer to the screen
        if (visible ==1){
            repaint();
        }
        else{
            bufferGraphics.clearRect(0,0,MAX_X,MAX_Y);
        }	
    }

    /**
     * Recomputes the grid points; every change of rows, columns or separations calls this, so the
     * order of those calls does not matter.
     */
    public void setupXYCoordinates(){
        for (int col = 0; col < numCols; col++){
            for (int row = 0; row < numRows; row++){
                theXCoordinates[row][col] = CENTER_X + (int)( (col  - (numCols-1.0)/2.0) * xSeparation);
                theYCoordinates[row][col] = CENTER_Y + (int)( (row  - (numRows-1.0)/2.0)*ySeparation);
            }
        }
    }
    /**
     * Spaces numStimCircular points evenly round the center, starting at a random angle. With 8
     * points they are 45 degrees apart, and radius 200 at angle 0 puts the first point at (712,
     * 337).
     */
    public void setupXYCoordinatesCircular(){
        // set random offset
        double degreeRotation = Math.random()*360;
        // set angle between each point
        double degreeBetween = 360.0/numStimCircular;

        for (int ii=0; ii<numStimCircular; ii++){
            // Screen y grows downward, so increasing angles run clockwise on screen.
            theXCoordinatesCircular[ii] = CENTER_X + (int) (Math.cos(degreeRotation*Math.PI/180.0)*circularRadius);
            theYCoordinatesCircular[ii] = CENTER_Y + (int) (Math.sin(degreeRotation*Math.PI/180.0)*circularRadius);
            degreeRotation = degreeRotation+degreeBetween;
        }
    }
    public int[] getImagesActuallyPresented (){
        // Returns a copy of the whole 250-entry array, so callers can't change the trial state;
        // only the first gettotalNumberOfImages() entries describe the last trial.
        imagesUsed = imageToShow.clone();
        return imagesUsed;
    }
    public int gettotalNumberOfImages (){
        return totalNumberOfImages;
    }
    public int getCurrentTarget (){
        // Holds the last target chosen in presentTrial; with several targets, only the final pick
        // is kept.
        return currentTarget;
    }
    // functions to change parameters
    public void changeNumberOfRows(int nRows){
        numRows = nRows;
        setupXYCoordinates();
    }
    public void changeNumberOfCols(int nCols){
        numCols = nCols;
        setupXYCoordinates();
    }
    public void changeJitter(int nJitter){
        jitter = nJitter;
    }
    public void changeXSeparation(int xSep){
        xSeparation = xSep;
        setupXYCoordinates();
    }
    public void changeYSeparation(int ySep){
        ySeparation = ySep;
        setupXYCoordinates();
    }
    /**
     * Stores the caller's arrays themselves, so later changes to their slots show up in the next
     * preview or trial.
     */
    public void addImages(ImageIcon[] tTarg, ImageIcon[] tDist){
        // add images to the object
        targetImages = tTarg;
        distractorImages = tDist;
    }
    /**
     * Ring changes rebuild the coordinates right away, though showDisplay recomputes them again
     * before each circular trial.
     */
    public void changeNumStimCircular(int nStim){
        numStimCircular = nStim;
        setupXYCoordinatesCircular();
    }
    public void changeCircularRadius(int rad){
        circularRadius = rad;
        setupXYCoordinatesCircular();
    }
    public void changeUseCircular(boolean useCirc){
        useCircular = useCirc;
    }
    public void changeUseSameDistractors(boolean useSame){
        useSameDistractors = useSame;
    }
    /**
     * The anyChecked flags choose between weighted and uniform random selection in showDisplay.
     * The weight arrays are kept by reference and need at least four entries.
     */
    public void updateProbabilities(
            boolean anyCTarg,
            double[] probTargs,
            boolean anyCDist,
            double[] probDists){
        anyCheckedTargets = anyCTarg;
        probToUseTargetsD = probTargs;
        anyCheckedDistractors = anyCDist;
        probToUseDistractorsD = probDists;
    }
    // helper functions
    void randomizeArray(int[] array, int len){
        // Swaps each of the first len entries with a randomly chosen entry from the same range;
        // entries from len onward are left as they are.
        for (int ii=0; ii<len; ii++){
            int temp = array[ii];
            int lucky = (int) (Math.random()*len);
            array[ii] = array[lucky];
            array[lucky] = temp;
        }
    }

    /**
    * Show a word at a specified location on the presentation panel.
    */
    protected void showWord(Graphics graphics, String word)  {
        // Draws at the fixed point (100, 100) with the current presenterFont, which is only set
        // once showCenteredWord has run.
        graphics.setFont(presenterFont);
        graphics.drawString(word, WORD_X, WORD_Y);
    }

	
    protected void showCenteredWord(Graphics graphics, String word){
        // Falls back to an 18-point bold font the first time a centered word is drawn, and that
        // font is then reused.
        if (presenterFont == null) {
            presenterFont = new Font("Times", Font.BOLD, 18);
        }
        FontMetrics fontMetrics = getFontMetrics(presenterFont);
        int ascent = fontMetrics.getAscent();

        // Center the shown word on the specified point.
        int xPos = (MAX_X - fontMetrics.stringWidth(word)) / 2;
        int yPos = (MAX_Y - ascent) / 2 + ascent;

        // Make sure the location is valid.
        if (xPos < 0 || xPos > MAX_X) {
            xPos = 0;
        }
        if (yPos < 0 || yPos > MAX_Y) {
        yPos = 0;
        }
        graphics.setFont(presenterFont);
        graphics.drawString(word, xPos, yPos);
    }

    // Drawing methods.

    /**
     * Over ride to get rid of flashing effect...
     */
    public void update (Graphics graphics)   
    {
        // AWT's default update fills the background before calling paint; calling paint directly
        // skips that fill, so the buffer is copied over the old frame.
        paint(graphics);
    }
    /**
     * Draw the buffered display and, for circular arrays, a center cross.
     */
    public void paint (Graphics graphics) {
        int lineLen;
        
        
        // Nothing is drawn until a trial or preview has created the buffer. The center cross is
        // drawn over the copied buffer and is not stored in it.
        if (buffer != null) {
            graphics.drawImage(buffer,0,0,this);
            if (useCircular){	// draw center
                lineLen = 5;
                graphics.drawLine(CENTER_X-lineLen,CENTER_Y,CENTER_X+lineLen,CENTER_Y);
                graphics.drawLine(CENTER_X,CENTER_Y-lineLen,CENTER_X,CENTER_Y+lineLen);
            }
        }
    }
  
    protected void clearPresenter(Graphics graphics)   {
        // Clears the screen directly, leaving the off-screen buffer untouched, so a later repaint
        // can bring back its contents.
        graphics.clearRect(0, 0, MAX_X, MAX_Y);
    } 

    public void clearPresenter()   {
        Graphics graphics = getGraphics();
        setBackground(BACKGROUND);
        clearPresenter(graphics);
        graphics.dispose();
    }

    // Helper methods.

    /**
     * Pause for the given number of milliseconds.
     */
    protected void pause (long milliseconds)   
    {
        // An interrupt ends the pause early without any message.
        try {
            Thread.sleep(milliseconds);
        }
        catch (InterruptedException e) {
        }
    }

    protected void pauseBetweenWords (){
        // 1/2 second pause between words.
        try {
            // Fixed 500 ms gap; an interrupt cuts it short silently.
            Thread.sleep(500);
        }
        catch (InterruptedException e) {
        }
    }

    /**
     * AWT's getMinimumSize and getPreferredSize call these older methods by default, so layouts
     * size the canvas to the 1024x675 drawing area.
     */
    public Dimension minimumSize() {
        return new Dimension(MAX_X, MAX_Y);
    }

    public Dimension preferredSize() {
        return minimumSize();
    }
}

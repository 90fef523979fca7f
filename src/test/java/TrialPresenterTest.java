/*
 * Tests TrialPresenter through its public calls inside a real Frame. Each test builds 20 x 20
 * single-colour icons for chosen target and distractor slots, shows the presenter, drives it, and
 * checks both the recorded image codes and the pixels. Pixels come either from calling paint onto
 * an off-screen image or from a Robot capture taken once the event queue is idle. Both readings
 * assume a 1024 x 675 canvas whose centre is (512, 337). Recorded codes 0 to 3 name distractor
 * slots and 10 to 13 target slots.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import org.junit.After;
import org.junit.Test;

/**
 * Drives TrialPresenter as a host program does: in a shown Frame (run under Xvfb), with 20 x 20
 * images of one colour per slot, reading what was drawn and what the presenter reports.
 */
public class TrialPresenterTest {
    /**
     * Every colour differs from white, from black and from the others, so a single pixel tells
     * which slot's image covers it.
     */
    static final int[] TARGET_RGB = {0xFF0000, 0x00FF00, 0xFF00FF, 0xFF8000};
    static final int[] DISTRACTOR_RGB = {0x0000FF, 0x00FFFF, 0x808000, 0x008080};
    static final int WHITE = 0xFFFFFF;

    /**
     * Every frame that shown() opens is kept here so closeFrames can dispose it after each test.
     */
    private final List<Frame> frames = new ArrayList<>();
    /**
     * Replaced by each shown() call; screen() uses it to wait for idle and to capture.
     */
    private Robot robot;

    @After
    public void closeFrames() {
        for (Frame frame : frames) {
            frame.dispose();
        }
    }

    // ---- what the presenter shows and reports ----

    @Test
    public void presentsWordCentred() throws Exception {
        TrialPresenter presenter = shown(targets(0), distractors(0));
        long before = System.currentTimeMillis();
        long stamp = presenter.presentTimedWord("HOLD");
        // The returned stamp must fall between the clock readings taken around the call.
        assertTrue(before <= stamp && stamp <= System.currentTimeMillis());
        Rectangle word = darkBounds(screen(presenter));
        assertEquals(512, word.getCenterX(), 3);
        // The vertical tolerance is wider because the ink of the capital letters need not be
        // centred on the point where the text is placed.
        assertEquals(337, word.getCenterY(), 6);
    }

    @Test
    public void showsTargetsLeftDistractorsRightWithWeights() throws Exception {
        TrialPresenter presenter = shown(targets(0, 1), distractors(0));
        // The true flag turns on the target weights; the distractor weights stay off.
        presenter.updateProbabilities(true, new double[] {0.5, 0.5, 0, 0}, false, new double[4]);
        presenter.showTargDistractors();
        BufferedImage drawn = drawn(presenter);
        // Two targets, spacing 1024 / 8 = 128, from 256 - 64 - 60; one distractor at 768 - 50.
        assertEquals(TARGET_RGB[0], rgb(drawn, 132 + 10, 110));
        assertEquals(TARGET_RGB[1], rgb(drawn, 260 + 10, 110));
        assertEquals(DISTRACTOR_RGB[0], rgb(drawn, 718 + 10, 110));
        // Target weights "50" at x = 150 and 200; no weight for the empty slot 2 nor for distractors.
        assertTrue(hasDark(drawn, new Rectangle(150, 185, 20, 16)));
        assertTrue(hasDark(drawn, new Rectangle(200, 185, 20, 16)));
        assertFalse(hasDark(drawn, new Rectangle(250, 185, 20, 16)));
        assertFalse(hasDark(drawn, new Rectangle(600, 165, 300, 40)));
        // Some dark text is also expected in this band below the images.
        assertTrue(hasDark(drawn, new Rectangle(400, 385, 300, 15)));
    }

    @Test
    public void gridTrialDrawsEachRecordedImageOnItsGridPoint() throws Exception {
        TrialPresenter presenter = shown(targets(0, 1), distractors(0, 1, 2, 3));
        presenter.changeNumberOfRows(3);
        presenter.changeNumberOfCols(5);
        presenter.changeXSeparation(100);
        presenter.changeYSeparation(80);
        presenter.changeJitter(10);
        long before = System.currentTimeMillis();
        long stamp = presenter.presentTrial(1, 1, 1);
        assertTrue(before <= stamp && stamp <= System.currentTimeMillis());
        int[] shown = presenter.getImagesActuallyPresented();
        BufferedImage drawn = drawn(presenter);
        // The shown array is read in row-major order. With 5 columns and 3 rows, the middle cell
        // is column 2, row 1, so cell (0, 4) is sampled at (712, 257). With jitter 10, that point
        // is expected to stay inside the 20 x 20 image drawn for the cell.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 5; col++) {
                assertEquals("row " + row + " col " + col, colourOf(shown[row * 5 + col]),
                        rgb(drawn, 512 + (col - 2) * 100, 337 + (row - 1) * 80));
            }
        }
        // One target was requested, so exactly one of the 15 codes is 10 or above.
        assertEquals(1, countTargets(shown, 15));
    }

    @Test
    public void circularTrialPutsImagesEvenlyRoundTheCentreAtARandomRotation() throws Exception {
        TrialPresenter presenter = shown(targets(0), distractors(1));
        presenter.changeUseCircular(true);
        presenter.changeNumStimCircular(8);
        presenter.changeCircularRadius(200);
        // Two random rotations put the topmost pixel in the same place about once in 160 runs,
        // so three trials are drawn and at least two must differ.
        int[] topmost = {-1, -1, -1};
        for (int trial = 0; trial < 3; trial++) {
            presenter.presentTrial(1, 1, 1);
            assertEquals(8, presenter.gettotalNumberOfImages());
            BufferedImage drawn = drawn(presenter);
            int targetPixels = 0, distractorPixels = 0, leftPixels = 0, topPixels = 0;
            for (int y = 0; y < 675; y++) {
                for (int x = 0; x < 1024; x++) {
                    int rgb = rgb(drawn, x, y);
                    if (rgb == TARGET_RGB[0] || rgb == DISTRACTOR_RGB[1]) {
                        // The corner of a 20 x 20 image lies about 14.1 px from its centre, so
                        // every coloured pixel must lie within 16 px of the 200 px circle.
                        assertEquals(200, Math.hypot(x - 512, y - 337), 16);
                        targetPixels += rgb == TARGET_RGB[0] ? 1 : 0;
                        distractorPixels += rgb == DISTRACTOR_RGB[1] ? 1 : 0;
                        leftPixels += x < 512 ? 1 : 0;
                        topPixels += y < 337 ? 1 : 0;
                        // Keeps the first coloured pixel met in scan order, encoded as y * 1024 +
                        // x.
                        topmost[trial] = topmost[trial] < 0 ? y * 1024 + x : topmost[trial];
                    }
                }
            }
            // Eight 20 x 20 images that do not overlap, one of them the target, opposite pairs
            // splitting evenly between the halves.
            assertEquals(400, targetPixels);
            assertEquals(7 * 400, distractorPixels);
            // With eight evenly spaced images, each opposite pair puts about 400 pixels in each
            // half whatever the rotation. The 40 px slack allows for rounding of positions.
            assertEquals(1600, leftPixels, 40);
            assertEquals(1600, topPixels, 40);
            // Points 5 px left of and above the centre must be pure black, so a mark is expected
            // at the centre in circular trials.
            assertEquals(0, rgb(drawn, 507, 337));
            assertEquals(0, rgb(drawn, 512, 332));
        }
        assertTrue(topmost[0] != topmost[1] || topmost[1] != topmost[2]);
    }

    @Test
    public void picksARandomNonNullDistractorForEachSlot() throws Exception {
        TrialPresenter presenter = shown(targets(0), distractors(0, 2));
        presenter.presentTrial(0, 0, 1);
        // presentTrial(0, 0, 1) includes no target. The default layout is expected to give 16
        // cells.
        int[] counts = counts(presenter.getImagesActuallyPresented(), 16);
        assertEquals(16, counts[0] + counts[2]);
        // Slots 1 and 3 are null, so only codes 0 and 2 may appear. Both must appear; the chance
        // that all 16 match is 2 in 65536.
        assertTrue(counts[0] > 0 && counts[2] > 0);
    }

    @Test
    public void picksARandomNonNullTarget() throws Exception {
        TrialPresenter presenter = shown(targets(1, 3), distractors(0));
        boolean[] seen = new boolean[4];
        boolean seenOutOfFirstSlot = false;
        for (int trial = 0; trial < 30; trial++) {
            presenter.presentTrial(1, 1, 1);
            int target = presenter.getCurrentTarget();
            assertTrue(target == 1 || target == 3);
            int[] shown = presenter.getImagesActuallyPresented();
            // The reported target must match the one target code in the record.
            assertEquals(1, counts(shown, 16)[10 + target]);
            seen[target] = true;
            // This becomes true once the first cell holds a distractor, which shows the target is
            // not pinned to cell 0.
            seenOutOfFirstSlot |= shown[0] < 10;
        }
        assertTrue(seen[1] && seen[3] && seenOutOfFirstSlot);
    }

    @Test
    public void invisibleTrialLeavesTheBufferBlank() throws Exception {
        TrialPresenter presenter = shown(targets(0), distractors(0));
        presenter.changeNumberOfRows(2);
        presenter.changeXSeparation(60);
        presenter.presentTrial(1, 1, 1);
        // The last argument is 0 here. The blank buffer afterwards shows that this trial also
        // replaces the previous display.
        presenter.presentTrial(1, 1, 0);
        assertEquals(0, nonWhite(drawn(presenter)));
    }

    @Test
    public void recordsTheTrial() throws Exception {
        TrialPresenter presenter = shown(targets(1), distractors(0, 3));
        presenter.changeNumberOfRows(3);
        presenter.changeNumberOfCols(3);
        // The second argument 2 is expected to place two copies of the target in the 3 x 3 grid.
        presenter.presentTrial(1, 2, 1);
        assertEquals(9, presenter.gettotalNumberOfImages());
        assertEquals(1, presenter.getCurrentTarget());
        int[] counts = counts(presenter.getImagesActuallyPresented(), 9);
        // Target slot 1 is recorded as code 11. The other 7 cells are split between the non-null
        // distractors 0 and 3.
        assertEquals(2, counts[11]);
        assertEquals(7, counts[0] + counts[3]);
    }

    @Test
    public void clearsTheScreenAndRepaintRestoresTheDisplay() throws Exception {
        TrialPresenter presenter = shown(targets(0), distractors(0));
        presenter.changeXSeparation(100);
        presenter.changeYSeparation(100);
        presenter.presentTrial(1, 1, 1);
        // With 100 px spacing, the sixteen 20 x 20 images do not overlap, which gives 16 * 400 =
        // 6400 non-white pixels.
        assertEquals(16 * 400, nonWhite(screen(presenter)));
        presenter.clearPresenter();
        assertEquals(0, nonWhite(screen(presenter)));
        // The display comes back after repaint, so clearPresenter must not discard the stored
        // trial.
        presenter.repaint();
        assertEquals(16 * 400, nonWhite(screen(presenter)));
    }

    // ---- the rules those displays rest on ----

    @Test
    public void wordTooWideIsDrawnFromTheLeftEdge() throws Exception {
        TrialPresenter presenter = shown(targets(0), distractors(0));
        presenter.presentWord("W" + " ".repeat(400), 1);
        // A word wider than the 1024 px canvas must still show ink within 30 px of the left edge,
        // rather than being drawn from a negative x.
        assertTrue(hasDark(screen(presenter), new Rectangle(0, 300, 30, 75)));
    }

    @Test
    public void weightedDistractorsGetRoundedShares() throws Exception {
        TrialPresenter presenter = shown(targets(0), distractors(0, 1, 2, 3));
        presenter.updateProbabilities(false, new double[4], true, new double[] {0.2, 0.4, 0.4, 0});
        presenter.presentTrial(0, 0, 1);
        int[] counts = counts(presenter.getImagesActuallyPresented(), 16);
        // round(3.2) = 3 and round(6.4) = 6; the highest weighted slot takes the other 7.
        assertEquals(3, counts[0]);
        assertEquals(6, counts[1]);
        // Slots 1 and 2 tie at 0.4. The remainder 16 - 3 - 6 = 7 is expected in slot 2, so a tie
        // goes to the later slot.
        assertEquals(7, counts[2]);
        assertEquals(0, counts[3]);
    }

    @Test
    public void weightedTargetDrawTakesTheOnlyWeightedSlot() throws Exception {
        TrialPresenter presenter = shown(targets(0, 1, 2, 3), distractors(0));
        presenter.updateProbabilities(true, new double[] {0, 0, 1, 0}, false, new double[4]);
        presenter.presentTrial(1, 1, 1);
        assertEquals(2, presenter.getCurrentTarget());
        // Only slot 2 has weight, so every draw must pick target code 12.
        assertEquals(1, counts(presenter.getImagesActuallyPresented(), 16)[12]);
    }

    @Test
    public void sameDistractorSwitchFillsEverySlotAlike() throws Exception {
        TrialPresenter presenter = shown(targets(0), distractors(0, 1, 2, 3));
        presenter.changeUseSameDistractors(true);
        presenter.presentTrial(0, 0, 1);
        int[] shown = presenter.getImagesActuallyPresented();
        // Whatever distractor is drawn, all 16 cells must carry the code of cell 0.
        assertEquals(16, counts(shown, 16)[shown[0]]);
    }

    @Test
    public void targetAbsentTrialHoldsNoTarget() throws Exception {
        TrialPresenter presenter = shown(targets(0, 1, 2, 3), distractors(0, 1));
        presenter.presentTrial(1, 3, 1);
        // The earlier trial with three targets must leave no target codes behind in the new
        // record.
        presenter.presentTrial(0, 3, 1);
        assertEquals(0, countTargets(presenter.getImagesActuallyPresented(), 16));
    }

    // ---- helpers ----

    private TrialPresenter shown(ImageIcon[] targets, ImageIcon[] distractors) throws Exception {
        // A new Robot is made per call, so screen() always captures with the robot of the latest
        // frame.
        robot = new Robot();
        TrialPresenter presenter = new TrialPresenter();
        presenter.addImages(targets, distractors);
        Frame frame = new Frame();
        frames.add(frame);
        frame.add(presenter);
        frame.pack();
        frame.setVisible(true);
        // Waits until the frame is laid out and painted before the test drives it.
        robot.waitForIdle();
        return presenter;
    }

    private static ImageIcon[] targets(int... slots) {
        return icons(TARGET_RGB, slots);
    }

    private static ImageIcon[] distractors(int... slots) {
        return icons(DISTRACTOR_RGB, slots);
    }

    private static ImageIcon[] icons(int[] colours, int... slots) {
        // Only the listed slots get an image; the rest stay null, which matches how loadImages
        // fills its array.
        ImageIcon[] icons = new ImageIcon[4];
        for (int slot : slots) {
            BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(new Color(colours[slot]));
            graphics.fillRect(0, 0, 20, 20);
            icons[slot] = new ImageIcon(image);
        }
        return icons;
    }

    /** What paint draws, on a white image whose colour is the canvas's foreground. */
    private static BufferedImage drawn(TrialPresenter presenter) {
        BufferedImage image = new BufferedImage(1024, 675, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        // The white fill lets nonWhite and hasDark ignore the background. The foreground colour is
        // set so text is drawn as it is on screen.
        graphics.setColor(Color.white);
        graphics.fillRect(0, 0, 1024, 675);
        graphics.setColor(presenter.getForeground());
        presenter.paint(graphics);
        return image;
    }

    /** What the screen shows of the canvas, once queued repaints are done. */
    private BufferedImage screen(TrialPresenter presenter) {
        // Flushes queued repaints so the capture shows the latest state, not the one before.
        robot.waitForIdle();
        Point at = presenter.getLocationOnScreen();
        return robot.createScreenCapture(new Rectangle(at.x, at.y, 1024, 675));
    }

    private static int rgb(BufferedImage image, int x, int y) {
        // Drops the alpha byte so values compare directly with the colour tables.
        return image.getRGB(x, y) & 0xFFFFFF;
    }

    private static int colourOf(int recorded) {
        // Codes of 10 and above map to TARGET_RGB, and lower codes map to DISTRACTOR_RGB.
        return recorded >= 10 ? TARGET_RGB[recorded - 10] : DISTRACTOR_RGB[recorded];
    }

    private static int[] counts(int[] shown, int total) {
        // Fourteen counters cover codes 0 to 13. Only the first total entries are read, since the
        // array may hold more.
        int[] counts = new int[14];
        for (int i = 0; i < total; i++) {
            counts[shown[i]]++;
        }
        return counts;
    }

    private static int countTargets(int[] shown, int total) {
        int[] counts = counts(shown, total);
        return counts[10] + counts[11] + counts[12] + counts[13];
    }

    private static boolean isDark(BufferedImage image, int x, int y) {
        Color colour = new Color(image.getRGB(x, y));
        // A pixel is dark when its channels sum to less than 384, about half of 765. Mid grey at
        // 128 each sums to exactly 384, so it is not dark.
        return colour.getRed() + colour.getGreen() + colour.getBlue() < 384;
    }

    private static boolean hasDark(BufferedImage image, Rectangle box) {
        for (int y = box.y; y < box.y + box.height; y++) {
            for (int x = box.x; x < box.x + box.width; x++) {
                if (isDark(image, x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Rectangle darkBounds(BufferedImage image) {
        // Stays null when no pixel is dark; otherwise it grows as the union of every dark pixel.
        Rectangle bounds = null;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (isDark(image, x, y)) {
                    if (bounds == null) {
                        bounds = new Rectangle(x, y, 1, 1);
                    } else {
                        bounds.add(new Rectangle(x, y, 1, 1));
                    }
                }
            }
        }
        return bounds;
    }

    private static int nonWhite(BufferedImage image) {
        int count = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // Any colour that is not exactly white counts, including antialiased edges.
                if (rgb(image, x, y) != WHITE) {
                    count++;
                }
            }
        }
        return count;
    }
}

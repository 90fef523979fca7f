/*
 * Runs a TrialPresenter demo from the command line. It loads target and distractor images from two
 * comma-separated path lists and shows the presenter in a frame. It then sets the grid and
 * circular layout values, shows the instruction screen, a fixation cross and three trials. After
 * each trial it reads the result back through the presenter's getters and prints it. The frame is
 * packed and shown before any layout or drawing call is made.
 */
import java.awt.Frame;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.ImageIcon;

/**
 * Example host program: puts a TrialPresenter in a window, shows the instruction screen, a fixation
 * word and three search displays, and prints what each display held.
 */
public class TrialPresenterExample {

    public static void main(String[] args) throws InterruptedException {
        // A wrong argument count exits with status 2; an image that fails to load exits with
        // status 1.
        if (args.length != 2) {
            System.err.println("usage: TrialPresenterExample TARGET.png[,TARGET.png...] DISTRACTOR.png[,DISTRACTOR.png...]");
            System.exit(2);
        }
        TrialPresenter presenter = new TrialPresenter();
        presenter.addImages(loadImages(args[0]), loadImages(args[1]));

        Frame frame = new Frame("TrialPresenter example");
        frame.add(presenter);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.pack();
        frame.setVisible(true);

        // These values are set after the frame is visible and before the first trial. The circular
        // count and radius are set here too, but the circular switch is only turned on before the
        // third trial.
        presenter.changeNumberOfRows(4);
        presenter.changeNumberOfCols(6);
        presenter.changeXSeparation(120);
        presenter.changeYSeparation(120);
        presenter.changeJitter(20);
        presenter.changeNumStimCircular(8);
        presenter.changeCircularRadius(220);

        presenter.showTargDistractors();
        Thread.sleep(3000);
        presenter.clearPresenter();
        presenter.presentWord("+", 1000);
        // The first argument is 1 and then 0: one trial with targets included and one without.
        runTrial(presenter, 1);
        runTrial(presenter, 0);
        presenter.changeUseCircular(true);
        runTrial(presenter, 1);
        frame.dispose();
    }

    /** Loads up to four comma-separated image files; unused slots stay null. */
    static ImageIcon[] loadImages(String paths) {
        ImageIcon[] images = new ImageIcon[4];
        String[] names = paths.split(",");
        // At most four names are used; extra names are ignored, and fewer names leave the later
        // slots null.
        for (int i = 0; i < names.length && i < 4; i++) {
            images[i] = new ImageIcon(names[i]);
            // ImageIcon waits for the load through a MediaTracker, so the status here is final; an
            // errored or aborted load stops the program.
            if (images[i].getImageLoadStatus() != MediaTracker.COMPLETE) {
                System.err.println("cannot load image " + names[i]);
                System.exit(1);
            }
        }
        return images;
    }

    static void runTrial(TrialPresenter presenter, int includeTargets) throws InterruptedException {
        long shownAt = presenter.presentTrial(includeTargets, 1, 1);
        int total = presenter.gettotalNumberOfImages();
        // copyOf keeps only the first total entries, padding with zeros if the array were shorter,
        // so the printout covers exactly the images counted for this trial.
        int[] shown = Arrays.copyOf(presenter.getImagesActuallyPresented(), total);
        System.out.println("trial at " + shownAt + ": images " + total + ", target "
                + presenter.getCurrentTarget() + ", shown " + Arrays.toString(shown));
        // The pause keeps each display on screen before the next trial replaces it.
        Thread.sleep(1500);
    }
}

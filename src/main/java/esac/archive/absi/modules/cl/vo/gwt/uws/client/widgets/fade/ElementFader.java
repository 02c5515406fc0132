/*
 * Animates the CSS opacity of one image element with a GWT timer, moving in a straight line from a
 * start value to an end value in 30 equal steps. fade resets the shared step counter and schedules
 * a repeating timer whose ticks read and advance that counter. set and cancelTimer stop the stored
 * timer, and the shown widgets call cancelTimer before each new fade.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.fade;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Image;

public class ElementFader {

    private Timer timer;
    private int stepCount;

    class ElementFaderValues {
        double startOpacity;
        double endOpacity;
        int numberOfSteps = 30;
        boolean infinite;

        public double getDeltaOpacity() {
            return (endOpacity - startOpacity) / numberOfSteps;
        }

        public void invertValues() {
            double temp = endOpacity;
            endOpacity = startOpacity;
            startOpacity = temp;
        }
    }

    private Image image;

    public ElementFader(Image image) {
        this.image = image;
        stepCount = 0;
    }

    private void incrementStep() {
        stepCount++;
    }

    private int getStepCount() {
        return stepCount;
    }

    public void fade(double startOpacity, double endOpacity, int totalTimeMillis, boolean infinite) {
        final ElementFaderValues elementFaderValues = new ElementFaderValues();
        elementFaderValues.startOpacity = startOpacity;
        elementFaderValues.endOpacity = endOpacity;
        elementFaderValues.numberOfSteps = 30;
        elementFaderValues.infinite = infinite;

        final Element element = image.getElement();
        // This is integer division: 3000 ms gives 100 ms per tick and 2000 ms gives 66 ms, so a
        // pass can run slightly shorter than requested.
        int stepLengthMillis = totalTimeMillis / elementFaderValues.numberOfSteps;
        stepCount = 0;

        timer = new Timer() {
            public void run() {
                // Tick k shows start + k*delta, so a fade from 1 to 0 shows 1.0 down to 1/30 and
                // never reaches the end value through this formula.
                double opacity = elementFaderValues.startOpacity + stepCount
                        * elementFaderValues.getDeltaOpacity();

                element.getStyle().setOpacity(opacity);
                incrementStep();

                // After the 30th tick, an infinite fade swaps start and end and restarts the count
                // so it runs back the other way. A finite fade writes the exact end value and
                // stops.
                if (getStepCount() == elementFaderValues.numberOfSteps) {
                    if (elementFaderValues.infinite) {
                        elementFaderValues.invertValues();
                        stepCount = 0;
                    } else {
                        element.getStyle().setOpacity(elementFaderValues.endOpacity);
                        cancel();
                    }
                }
            }
        };

        timer.scheduleRepeating(stepLengthMillis);
    }

    public void set(double opacity) {
        cancelTimer();
        Element element = image.getElement();
        element.getStyle().setOpacity(opacity);
    }

    public void cancelTimer() {

        if (timer != null) {
            timer.cancel();
        }
    }

}

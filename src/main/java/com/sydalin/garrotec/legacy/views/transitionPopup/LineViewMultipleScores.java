package com.sydalin.garrotec.legacy.views.transitionPopup;

/**
 * The scores of a lesson's attempts as the score plots draw them (PointPlotView). Each attempt is
 * one Data point on a 0..100 scale.
 */
public class LineViewMultipleScores {

    /**
     * One plotted score. latest marks the newest attempt, current the one just sung, starred an
     * attempt that earned a star and target the score the next star needs.
     */
    public static class Data {
        private int value;
        private boolean latest;
        private boolean starred;
        private boolean target;
        private boolean current;

        public Data(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public boolean isLatest() {
            return latest;
        }

        public void setLatest(boolean latest) {
            this.latest = latest;
        }

        public boolean isStarred() {
            return starred;
        }

        public void setStarred(boolean starred) {
            this.starred = starred;
        }

        public boolean isTarget() {
            return target;
        }

        public void setTarget(boolean target) {
            this.target = target;
        }

        public boolean isCurrent() {
            return current;
        }

        public void setCurrent(boolean current) {
            this.current = current;
        }

        @Override
        public String toString() {
            return "Data{value=" + value + ", latest=" + latest + ", starred=" + starred
                    + ", target=" + target + ", current=" + current + "}";
        }
    }
}

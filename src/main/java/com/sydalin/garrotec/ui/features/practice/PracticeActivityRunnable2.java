/*
 * Runs one of three refresh actions on a PracticeActivity, chosen by the branch code given at
 * construction. Branch 0, and every value other than 1, refreshes the activity's practice fragment
 * when there is one. Branch 1 first clears a pending state once progress exists, and refreshes
 * only after some progress.
 */
package com.sydalin.garrotec.ui.features.practice;

public final class PracticeActivityRunnable2 implements Runnable {

    public final PracticeActivity activity;
    public final int branch;

    public PracticeActivityRunnable2(PracticeActivity activity, int branch) {
        super();
        this.activity = activity;
        this.branch = branch;
    }

    @Override
    public final void run() {
        switch (this.branch) {
            case 0: {
                PracticeFragment practiceFragment = activity.getPracticeFragment();
                if (practiceFragment != null) {
                    practiceFragment.refresh();
                }
                break;
            }
            case 1: {
                try {
                    // Clear the pending state once progress has been made
                    if (activity.getPendingState() == 1 && activity.getProgressCount() > 0) {
                        activity.setPendingState(0);
                    }
                    // The refresh is skipped while the progress count is zero. For example,
                    // pending state 1 with count 0 leaves both the state and the fragment
                    // untouched.
                    if (activity.getProgressCount() != 0) {
                        PracticeFragment practiceFragment = activity.getPracticeFragment();
                        if (practiceFragment != null) {
                            practiceFragment.refresh();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                PracticeFragment practiceFragment = activity.getPracticeFragment();
                if (practiceFragment != null) {
                    practiceFragment.refresh();
                }
            }
        }
    }
}

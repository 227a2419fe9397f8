/* Stand-in for the ad service (not rebuilt here): the render timeout, which cancels the task. */
package com.google.android.gms.internal.ads;

public class m1 implements Runnable {
    private final l1 task;

    public m1(l1 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.cancel();
    }
}

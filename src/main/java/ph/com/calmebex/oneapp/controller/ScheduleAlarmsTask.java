/*
 * Runs AlarmScheduler.scheduleAlarms off the calling thread. AppController.scheduleWalletAlarms
 * wraps its wallets and min in this task and starts it on a new thread.
 */
package ph.com.calmebex.oneapp.controller;

import java.util.List;

/**
 * This class schedules the alarms
 */
final class ScheduleAlarmsTask implements Runnable {

    final AppController controller;
    final List wallets;
    final String min;

    ScheduleAlarmsTask(AppController controller, List wallets, String min) {
        this.controller = controller;
        this.wallets = wallets;
        this.min = min;
    }

    @Override
    public void run() {
        controller.alarmScheduler.scheduleAlarms(wallets, min);
    }
}

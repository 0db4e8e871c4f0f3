package ph.com.calmebex.oneapp.controller;

import java.util.List;

/**
 * This class schedules the alarms
 */
final class ScheduleAlarmsTask implements Runnable {

    final AppController controller;
    final List wallets;
    final String minutes;

    ScheduleAlarmsTask(AppController controller, List wallet, String filter) {
        this.controller = controller;
        this.wallets = wallet;
        this.minutes = filter;
    }

    @Override
    public void run() {
        controller.alarmScheduler.scheduleAlarms(wallets, minutes);
    }
}

/*
 * Takes one synchronous CPU sample for a CpuGaugeCollector at the moment given by a Timer and
 * stores any reading it gets, packaged as a Runnable so an executor can run it.
 */
package galrobex;

import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.session.gauges.CpuGaugeCollector;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.CpuMetricReading;

public final class CpuGaugeTask implements Runnable {
    public final int kind;
    public final CpuGaugeCollector collector;
    public final Timer timer;

    /**
     * kind is stored, but both branches of run do the same sample-and-store step, so its value
     * does not change the outcome.
     */
    public CpuGaugeTask(CpuGaugeCollector collector, Timer timer, int kind) {
        this.kind = kind;
        this.collector = collector;
        this.timer = timer;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        Timer timer = this.timer;
        CpuGaugeCollector collector = this.collector;
        switch (kind) {
            case 0:
                {
                    AndroidLogger logger = CpuGaugeCollector.logger;
                    CpuMetricReading reading = collector.syncCollectCpuMetric(timer);
                    // A null reading is dropped, so a failed sample leaves cpuMetricReadings
                    // unchanged and the list only grows by real readings.
                    if(reading != null) {
                        collector.cpuMetricReadings.add(reading);
                    }
                    return;
                }
            default: {
                AndroidLogger logger = CpuGaugeCollector.logger;
                CpuMetricReading reading = collector.syncCollectCpuMetric(timer);
                if(reading != null) {
                    collector.cpuMetricReadings.add(reading);
                }
                return;
            }
        }
    }
}

/*
 * Takes one synchronous memory sample for a MemoryGaugeCollector at the moment given by a Timer
 * and appends any reading to the collector's list, packaged as a Runnable so an executor can run
 * it.
 */
package galrobex;

import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.session.gauges.MemoryGaugeCollector;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.AndroidMemoryReading;

public final class MemoryGaugeTask implements Runnable {
    public final int kind;
    public final MemoryGaugeCollector collector;
    public final Timer timer;

    /**
     * kind is stored, but both branches of run perform the identical sample-and-store step.
     */
    public MemoryGaugeTask(MemoryGaugeCollector collector, Timer timer, int kind) {
        this.kind = kind;
        this.collector = collector;
        this.timer = timer;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        Timer timer = this.timer;
        MemoryGaugeCollector collector = this.collector;
        switch (kind) {
            case 0: {
                AndroidLogger logger = MemoryGaugeCollector.logger;
                AndroidMemoryReading reading = collector.syncCollectMemoryMetric(timer);
                // Only non-null readings are added, so an unavailable sample adds nothing and
                // memoryMetricReadings holds only real readings.
                if(reading != null) {
                    collector.memoryMetricReadings.add(reading);
                }
                return;
            }
            default: {
                AndroidLogger logger = MemoryGaugeCollector.logger;
                AndroidMemoryReading reading = collector.syncCollectMemoryMetric(timer);
                if(reading != null) {
                    collector.memoryMetricReadings.add(reading);
                }
                return;
            }
        }
    }
}

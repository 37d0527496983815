// Stand-in for the video-call SDK's connection statistics report (handed to RemonListener.onStat);
// the stand-in never connects, so it never reports one.
package report

class StatReport(val stats: Stats) {
    class Stats(val level: Int)
}

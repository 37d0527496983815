/*
 * Five visit cases, each holding a fixed Korean guidance text that getMessage returns; getEntries
 * exposes them as a list built once in declaration order.
 */
package app.visit;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VisitGuideMessage {
    /**
     * The \n inside the texts breaks each message into two lines.
     */
    RECEIPT("병원에 도착하면\n'바로케어로 왔어요~' 라고 말해주세요."),
    RESERVATION("예약 당일, 병원에 방문하면\n'바로케어로 왔어요~' 라고 말해주세요."),
    TELEMEDICINE("진료 차례에 병원에서 연락해드려요."),
    NME_RESERVATION("실제 검진일은 병원에서 예약 확정 시\n예약 내역을 통해 알려드릴게요."),
    NONE("");

    private static final EnumEntries<VisitGuideMessage> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String message;

    VisitGuideMessage(String message) {
        this.message = message;
    }

    public static EnumEntries<VisitGuideMessage> getEntries() {
        return $ENTRIES;
    }

    public final String getMessage() {
        return this.message;
    }
}

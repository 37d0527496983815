/*
 * Defines the vaccination detail screen's two events as stateless singletons; private constructors
 * leave INSTANCE as the only object of each, so handlers can match on type.
 */
package app.vaccination.detail;

/**
 * 예방접종 상세 화면(VaccinationDetailActivity) 이벤트 계약.
 */
public interface VaccinationDetailEvent
{
    /** 화면 생성 이벤트. */
    final class OnViewCreated implements VaccinationDetailEvent
    {
        public static final OnViewCreated INSTANCE = new OnViewCreated();
        private OnViewCreated() {}

        /**
         * Equality by type agrees with the single instance, the fixed hashCode stays consistent
         * with it, and toString gives the bare event name.
         */
        @Override
        public boolean equals(Object o) { return this == o || o instanceof OnViewCreated; }
        @Override
        public int hashCode() { return -351352291; }
        @Override
        public String toString() { return "OnViewCreated"; }
    }

    /** 뒤로 가기 클릭 이벤트. */
    final class OnClickBack implements VaccinationDetailEvent
    {
        public static final OnClickBack INSTANCE = new OnClickBack();
        private OnClickBack() {}

        @Override
        public boolean equals(Object o) { return this == o || o instanceof OnClickBack; }
        @Override
        public int hashCode() { return 1679891113; }
        @Override
        public String toString() { return "OnClickBack"; }
    }
}

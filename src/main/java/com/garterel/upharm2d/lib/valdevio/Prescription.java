/*
 * Holds one decoded prescription as plain strings, plus a list of Drug entries.
 * UpharmQRDecoder.Parser.parse fills it through the setters; callers read it back through the
 * getters. No value is checked or converted, and any field never set stays null. The drug list
 * starts empty and is handed out and replaced by reference, never copied.
 */
package com.garterel.upharm2d.lib.valdevio;

import java.util.ArrayList;

public class Prescription {
    /**
     * Filled by parse from the PID segment's patient name.
     */
    private String patientName;
    /**
     * Filled by parse from the IN1 insured date of birth, with dashes removed and cut to at most
     * seven characters. For example, "1990-01-01" becomes "1990010". The field is null when the
     * source is null.
     */
    private String birthWithGender;
    /**
     * Filled by parse from the IN1 segment's plan id.
     */
    private String insuranceType;
    /**
     * Filled by parse from the IN1 segment's groupName.
     */
    private String welfareType;
    /**
     * Filled by parse from the IN1 segment's insuredRelation.
     */
    private String insuranceClass;
    /**
     * Filled by parse from the IN1 segment's insuredId.
     */
    private String insuranceNumber;
    /**
     * Filled by parse from the IN1 segment's company id.
     */
    private String providerCode;
    /**
     * Filled by parse from the IN1 segment's company name.
     */
    private String providerName;
    /**
     * Filled by parse from the IN1 segment's group number.
     */
    private String welfareNumber;
    /**
     * Filled by parse from the ORC segment's enteredAt value.
     */
    private String accidentDate;
    /**
     * Filled by parse from the FAC segment's facility name.
     */
    private String hospitalName;
    /**
     * Filled by parse from the FAC segment's facility phone.
     */
    private String hospitalTelNumber;
    /**
     * Filled by parse from the FAC segment's facility id.
     */
    private String hospitalId;
    /**
     * Filled by parse from the PRD segment's providerName.
     */
    private String doctorName;
    /**
     * Filled by parse from the ORC segment's placer order number.
     */
    private String publishNumber;
    /**
     * Filled by parse from the DG1 segment's diagnosis code.
     */
    private String diseaseCode1;
    /**
     * Filled by parse from the DG1 segment's diagnosis type, not from a second code.
     */
    private String diseaseCode2;
    /**
     * Not set by parse, so it is null in the prescriptions parse builds unless a caller sets it.
     */
    private String diseaseCode3;
    /**
     * Like the other reserved fields, left unset by parse and null unless a caller sets it.
     */
    private String reserved1;
    private String reserved2;
    private String reserved3;
    private String reserved4;
    private String reserved5;
    private String reserved6;
    /**
     * Starts as an empty list, so getDrugs returns a non-null list unless setDrugs is given null.
     * parse replaces it only when the message has at least one RXD segment.
     */
    private ArrayList<Drug> drugs = new ArrayList<>();

    /**
     * One drug line, built by parse from one RXD segment. Each field notes the segment getter it
     * comes from, because the names do not match.
     */
    static public class Drug {
        /**
         * From getDispenseDate.
         */
        private String prescribeType;
        /**
         * From getQuantity.
         */
        private String doseType;
        /**
         * From getDispenseEndDate.
         */
        private String insureType;
        /**
         * From getQuantityUnit.
         */
        private String drugCode;
        /**
         * From getDrugCode.
         */
        private String name;
        /**
         * From getDrugName.
         */
        private String dosePerOnce;
        /**
         * From getDrugSystem.
         */
        private String countPerDay;
        /**
         * From getLotNumber.
         */
        private String duration;
        /**
         * From getExpirationDate.
         */
        private String usageCode;
        /**
         * From getManufacturer.
         */
        private String usageDescription;
        /**
         * From getRefillCount.
         */
        private String totalAmount;
        /**
         * From getRefillNote.
         */
        private String PRN;
        /**
         * From getDispensingPharmacy.
         */
        private String opinion;

        public String getCountPerDay() {
            return countPerDay;
        }

        public String getDosePerOnce() {
            return dosePerOnce;
        }

        public String getDoseType() {
            return doseType;
        }

        public String getDrugCode() {
            return drugCode;
        }

        public String getDuration() {
            return duration;
        }

        public String getInsureType() {
            return insureType;
        }

        public String getName() {
            return name;
        }

        public String getOpinion() {
            return opinion;
        }

        public String getPRN() {
            return PRN;
        }

        public String getPrescribeType() {
            return prescribeType;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getUsageCode() {
            return usageCode;
        }

        public String getUsageDescription() {
            return usageDescription;
        }

        public void setCountPerDay(String countPerDay) {
            this.countPerDay = countPerDay;
        }

        public void setDosePerOnce(String dosePerOnce) {
            this.dosePerOnce = dosePerOnce;
        }

        public void setDoseType(String doseType) {
            this.doseType = doseType;
        }

        public void setDrugCode(String drugCode) {
            this.drugCode = drugCode;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setInsureType(String insureType) {
            this.insureType = insureType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpinion(String opinion) {
            this.opinion = opinion;
        }

        public void setPRN(String PRN) {
            this.PRN = PRN;
        }

        public void setPrescribeType(String prescribeType) {
            this.prescribeType = prescribeType;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setUsageCode(String usageCode) {
            this.usageCode = usageCode;
        }

        public void setUsageDescription(String usageDescription) {
            this.usageDescription = usageDescription;
        }
    }

    public String getAccidentDate() {
        return accidentDate;
    }

    public String getBirthWithGender() {
        return birthWithGender;
    }

    public String getDiseaseCode1() {
        return diseaseCode1;
    }

    public String getDiseaseCode2() {
        return diseaseCode2;
    }

    public String getDiseaseCode3() {
        return diseaseCode3;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public ArrayList<Drug> getDrugs() {
        // Returns the live list, so adding to it or clearing it changes this prescription.
        return drugs;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getHospitalTelNumber() {
        return hospitalTelNumber;
    }

    public String getInsuranceClass() {
        return insuranceClass;
    }

    public String getInsuranceNumber() {
        return insuranceNumber;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getPublishNumber() {
        return publishNumber;
    }

    public String getReserved1() {
        return reserved1;
    }

    public String getReserved2() {
        return reserved2;
    }

    public String getReserved3() {
        return reserved3;
    }

    public String getReserved4() {
        return reserved4;
    }

    public String getReserved5() {
        return reserved5;
    }

    public String getReserved6() {
        return reserved6;
    }

    public String getWelfareNumber() {
        return welfareNumber;
    }

    public String getWelfareType() {
        return welfareType;
    }

    public void setAccidentDate(String accidentDate) {
        this.accidentDate = accidentDate;
    }

    public void setBirthWithGender(String birthWithGender) {
        this.birthWithGender = birthWithGender;
    }

    public void setDiseaseCode1(String diseaseCode1) {
        this.diseaseCode1 = diseaseCode1;
    }

    public void setDiseaseCode2(String diseaseCode2) {
        this.diseaseCode2 = diseaseCode2;
    }

    public void setDiseaseCode3(String diseaseCode3) {
        this.diseaseCode3 = diseaseCode3;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDrugs(ArrayList<Drug> drugs) {
        // Stores the caller's list itself: later changes to it show through here, and null makes
        // getDrugs return null.
        this.drugs = drugs;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setHospitalTelNumber(String hospitalTelNumber) {
        this.hospitalTelNumber = hospitalTelNumber;
    }

    public void setInsuranceClass(String insuranceClass) {
        this.insuranceClass = insuranceClass;
    }

    public void setInsuranceNumber(String insuranceNumber) {
        this.insuranceNumber = insuranceNumber;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setPublishNumber(String publishNumber) {
        this.publishNumber = publishNumber;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public void setReserved3(String reserved3) {
        this.reserved3 = reserved3;
    }

    public void setReserved4(String reserved4) {
        this.reserved4 = reserved4;
    }

    public void setReserved5(String reserved5) {
        this.reserved5 = reserved5;
    }

    public void setReserved6(String reserved6) {
        this.reserved6 = reserved6;
    }

    public void setWelfareNumber(String welfareNumber) {
        this.welfareNumber = welfareNumber;
    }

    public void setWelfareType(String welfareType) {
        this.welfareType = welfareType;
    }
}

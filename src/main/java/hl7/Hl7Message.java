/*
 * Turns an already decoded message into typed fields: one object per segment kind, plus a list for
 * the repeating RXD segment. Each constructor starts rxdSegments as an empty list and then hands
 * its input to one of two populate methods. Those methods look up records by segment tag, and each
 * inner Segment class copies positional parts into its own fields. The int flag passed down is 0
 * on the EncodedMessage path and 1 on the DeptCatalog path, and it changes only which parts some
 * segments read. The segment classes are inner classes, so they are created through an enclosing
 * Hl7Message.
 */
package hl7;

import app.barcode.codec.DeptCatalog;
import codec.EncodedMessage;
import app.barcode.codec.EncodedRecord;

import java.util.ArrayList;
import java.util.Iterator;

public final class Hl7Message {

    public MshSegment mshSegment; // MSH
    public FacSegment facSegment; // FAC
    public PrdSegment prdSegment; // PRD
    public PidSegment pidSegment; // PID
    public OrcSegment orcSegment; // ORC
    /**
     * Only populateFromV3Message sets this, so it stays null after the EncodedMessage path.
     */
    public Sg1Segment sg1Segment; // SG1
    public Dg1Segment dg1Segment; // DG1
    public In1Segment in1Segment; // IN1
    public ArrayList rxdSegments; // zero or more 'RXD' records

    /**
     * Creates rxdSegments before populating, so a null message still leaves an empty, non-null
     * list and null segment fields.
     */
    public Hl7Message(EncodedMessage message) {

        rxdSegments = new ArrayList();

        populateFromV2Message(message);
    }

    /**
     * Works like the EncodedMessage constructor but routes through populateFromV3Message, which
     * passes flag 1 to every segment.
     */
    public Hl7Message(DeptCatalog message) {

        rxdSegments = new ArrayList();

        populateFromV3Message(message);
    }

    /**
     * Replaces every single-segment field except sg1Segment with a new segment built from the
     * first record carrying its tag, then rebuilds rxdSegments from all RXD records. A null
     * message returns at once and leaves any earlier values in place.
     */
    public final void populateFromV2Message(EncodedMessage message) {
        if (null == message)
            return;

        // Populate MSH Segment from MSH Record
        mshSegment = new MshSegment();
        // parseSegment returns the object it was called on, so the cast always holds and the field
        // keeps the new instance. With no MSH record, that instance's fields stay null.
        mshSegment = (MshSegment) mshSegment.parseSegment(message.findMatching("MSH"), 0);

        // Populate FAC Segment from FAC Record
        facSegment = new FacSegment();
        facSegment = (FacSegment) facSegment.parseSegment(message.findMatching("FAC"), 0);

        // Populate PRD Segment from PRD Record
        prdSegment = new PrdSegment();
        prdSegment = (PrdSegment) prdSegment.parseSegment(message.findMatching("PRD"), 0);

        // Populate PID Segment from PID Record
        pidSegment = new PidSegment();
        pidSegment = (PidSegment) pidSegment.parseSegment(message.findMatching("PID"), 0);

        // Populate ORC Segment from ORC Record
        orcSegment = new OrcSegment();
        orcSegment = (OrcSegment) orcSegment.parseSegment(message.findMatching("ORC"), 0);

        // Populate DG1 Segment from DG1 Record
        dg1Segment = new Dg1Segment();
        dg1Segment = (Dg1Segment) dg1Segment.parseSegment(message.findMatching("DG1"), 0);

        // Populate IN1 Segment from IN1 Record
        in1Segment = new In1Segment();
        in1Segment = (In1Segment) in1Segment.parseSegment(message.findMatching("IN1"), 0);

        // Populate RXD Segments from RXD Records
        rxdSegments = new ArrayList();
        // Unlike the single segments, every matching RXD record becomes its own RxdSegment, added
        // in the list's iteration order.
        ArrayList matching = message.findMatching("RXD");
        if (null == matching)
            return;
        Iterator iterator = matching.iterator();
        while (iterator.hasNext()) {
            RxdSegment rxdSegment = new RxdSegment();
            // The record is already in hand, so parseFields is called directly; parseSegment would
            // read only the first element of a list.
            rxdSegment.parseFields(((EncodedRecord) iterator.next()), 0);
            rxdSegments.add(rxdSegment);
        }
    }

    /**
     * Mirrors populateFromV2Message with flag 1 and also fills sg1Segment from the SG1 record; a
     * null message likewise returns early with fields unchanged.
     */
    public final void populateFromV3Message(DeptCatalog message) {
        if (null == message)
            return;

        // Populate MSH Segment from MSH Record
        mshSegment = new MshSegment();
        mshSegment = (MshSegment) mshSegment.parseSegment(message.findMatching("MSH"), 1);

        // Populate FAC Segment from FAC Record
        facSegment = new FacSegment();
        facSegment = (FacSegment) facSegment.parseSegment(message.findMatching("FAC"), 1);

        // Populate PRD Segment from PRD Record
        prdSegment = new PrdSegment();
        prdSegment = (PrdSegment) prdSegment.parseSegment(message.findMatching("PRD"), 1);

        // Populate PID Segment from PID Record
        pidSegment = new PidSegment();
        pidSegment = (PidSegment) pidSegment.parseSegment(message.findMatching("PID"), 1);

        // Populate ORC Segment from ORC Record
        orcSegment = new OrcSegment();
        orcSegment = (OrcSegment) orcSegment.parseSegment(message.findMatching("ORC"), 1);

        // Populate SG1 Segment from SG1 Record
        sg1Segment = new Sg1Segment();
        sg1Segment = (Sg1Segment) sg1Segment.parseSegment(message.findMatching("SG1"), 1);

        // Populate DG1 Segment from DG1 Record
        dg1Segment = new Dg1Segment();
        dg1Segment = (Dg1Segment) dg1Segment.parseSegment(message.findMatching("DG1"), 1);

        // Populate IN1 Segment from IN1 Record
        in1Segment = new In1Segment();
        in1Segment = (In1Segment) in1Segment.parseSegment(message.findMatching("IN1"), 1);

        // Populate RXD Segments from RXD Records
        rxdSegments = new ArrayList();
        ArrayList matching = message.findMatching("RXD");
        if (null == matching)
            return;
        Iterator iterator = matching.iterator();
        while (iterator.hasNext()) {
            RxdSegment rxdSegment = new RxdSegment();
            rxdSegment.parseFields(((EncodedRecord) iterator.next()), 1);
            rxdSegments.add(rxdSegment);
        }
    }

    /**
     * Base for every segment. parseSegment reads at most one record, the first in the list, and
     * returns this so that callers can assign and cast the result. A null or empty list skips
     * parsing and returns the segment with all its fields still null.
     */
    public abstract class Segment {

        public Segment parseSegment(ArrayList list, int isVersion3) {
            if (null != list && !list.isEmpty()) {
                parseFields((EncodedRecord) list.get(0), isVersion3);
            }
            return this;
        }

        /**
         * isVersion3 is compared against exact values. A value other than 0 or 1 makes MshSegment,
         * RxdSegment and Dg1Segment act as on the 0 path, but makes OrcSegment skip placerGroup as
         * on the 1 path.
         */
        public abstract void parseFields(EncodedRecord eRecord, int isVersion3);
    }

    public class MshSegment extends Segment {
        public String encodingCharacters;

        public String sendingApplication;

        public String sendingFacility;

        public String receivingApplication;

        public String messageType;

        @Override
        public void parseFields(EncodedRecord eRecord, int isVersion3) {
            encodingCharacters = eRecord.getPart(0);
            sendingApplication = eRecord.getPart(1);

            // Part 2 fills only one of two fields: receivingApplication on the v3 path,
            // sendingFacility otherwise. Whichever is not filled stays null.
            if (1 == isVersion3) receivingApplication = eRecord.getPart(2);
            else sendingFacility = eRecord.getPart(2);

            messageType = eRecord.getPart(3);
        }
    }

    public class FacSegment extends Segment {
        public String facilityId;
        public String facilityName;
        public String facilityAddress;
        public String facilityPhone;
        public String facilityContact;
        public String facilityExtra;

        /**
         * Reads parts 0 to 5 in fixed order; the flag is ignored.
         */
        @Override
        public void parseFields(EncodedRecord eRecord, int isVersion3) {
            facilityId = eRecord.getPart(0);
            facilityName = eRecord.getPart(1);
            facilityAddress = eRecord.getPart(2);
            facilityPhone = eRecord.getPart(3);
            facilityContact = eRecord.getPart(4);
            facilityExtra = eRecord.getPart(5);
        }

        public String getFacilityId() {
            return facilityId;
        }

        public String getFacilityName() {
            return facilityName;
        }

        public String getFacilityPhone() {
            return facilityPhone;
        }
    }

    public class PrdSegment extends Segment {

        public String role; // Role of this provider

        public String providerId; // Provider Id

        public String providerName; // Name of Provider

        /**
         * Reads parts 0 to 2 in fixed order; the flag is ignored.
         */
        @Override
        public void parseFields(EncodedRecord eRecord, int isVersion3) {
            role = eRecord.getPart(0);
            providerId = eRecord.getPart(1);
            providerName = eRecord.getPart(2);
        }

        public String getRole() {
            return role;
        }
    }

    public class PidSegment extends Segment {
        public String patientId;
        public String patientName;

        /**
         * Reads parts 0 and 1; the flag is ignored.
         */
        @Override
        public void parseFields(EncodedRecord eRecord, int isVersion3) {
            patientId = eRecord.getPart(0);
            patientName = eRecord.getPart(1);
        }

        public String getPatientId() {
            return patientId;
        }

        public String getPatientName() {
            return patientName;
        }
    }

    public class OrcSegment extends Segment {
        public String orderControl;

        public String placerOrderNumber;

        public String fillerOrderNumber;

        public String placerGroup;

        public String orderingProvider;

        public String enteredAt;

        public String orderingFacility;

        @Override
        public void parseFields(EncodedRecord eRecord, int isVersion3) {
            // n tracks the part index, so the optional placer group shifts every later field by
            // one. v2 reads parts 0 to 6, with placerGroup at 3 and orderingFacility at 6. v3
            // reads orderingProvider at 3, enteredAt at 4 and orderingFacility at 5, and leaves
            // placerGroup null.
            int n = 0;
            this.orderControl = eRecord.getPart(n);
            // The assignment sets n to 1 outright rather than adding to it; since n starts at 0,
            // the result is the same.
            this.placerOrderNumber = eRecord.getPart(n = 1);
            this.fillerOrderNumber = eRecord.getPart(n = n + 1);
            if (0 == isVersion3) { // only the v2 record carries a placer group field here
                this.placerGroup = eRecord.getPart(n = n + 1);
            }
            this.orderingProvider = eRecord.getPart(n = n + 1);
            this.enteredAt = eRecord.getPart(n = n + 1);
            this.orderingFacility = eRecord.getPart(n = n + 1);
        }

        public String getOrderControl() {
            return orderControl;
        }

        public String getPlacerOrderNumber() {
            return placerOrderNumber;
        }
    }

    public class In1Segment extends Segment {
        public String planId;
        public String companyId;
        public String companyName;
        public String companyAddress;
        public String contactName;
        public String contactPhone;
        public String groupNumber;
        public String groupName;
        public String insuredId;
        public String insuredName;
        public String insuredDob;
        public String insuredSex;
        public String insuredRelation;

        /**
         * Reads thirteen parts, 0 to 12, in fixed order; both versions use the same layout.
         */
        @Override
        public void parseFields(EncodedRecord eRecord, int isVersion3) {
            planId = eRecord.getPart(0);
            companyId = eRecord.getPart(1);
            companyName = eRecord.getPart(2);
            companyAddress = eRecord.getPart(3);
            contactName = eRecord.getPart(4);
            contactPhone = eRecord.getPart(5);
            groupNumber = eRecord.getPart(6);
            groupName = eRecord.getPart(7);
            insuredId = eRecord.getPart(8);
            insuredName = eRecord.getPart(9);
            insuredDob = eRecord.getPart(10);
            insuredSex = eRecord.getPart(11);
            insuredRelation = eRecord.getPart(12);
        }

        public String getPlanId() {
            return planId;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getGroupNumber() {
            return groupNumber;
        }
    }

    public class RxdSegment extends Segment {
        public String dispenseDate;
        public String dispenseEndDate;
        public String quantity;
        public String quantityUnit;
        public String drugCode;
        public String drugName;
        public String drugSystem;
        public String lotNumber;
        public String expirationDate;
        public String manufacturer;
        public String refillCount;
        public String refillNote;
        public String dispensingPharmacy;

        @Override
        public void parseFields(EncodedRecord eRecord, int isVersion3) {
            // Parts 0 to 9 have the same layout on both paths.
            dispenseDate = eRecord.getPart(0);
            dispenseEndDate = eRecord.getPart(1);
            quantity = eRecord.getPart(2);
            quantityUnit = eRecord.getPart(3);
            drugCode = eRecord.getPart(4);
            drugName = eRecord.getPart(5);
            drugSystem = eRecord.getPart(6);
            lotNumber = eRecord.getPart(7);
            expirationDate = eRecord.getPart(8);
            manufacturer = eRecord.getPart(9);

            // Parts 10 to 12 are read only on the v3 path, so after a v2 parse the refill and
            // pharmacy fields stay null.
            if (1 == isVersion3) {
                refillCount = eRecord.getPart(10);
                refillNote = eRecord.getPart(11);
                dispensingPharmacy = eRecord.getPart(12);
            }
        }

        public String getDispenseDate() {
            return dispenseDate;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getDispenseEndDate() {
            return dispenseEndDate;
        }

        public String getQuantityUnit() {
            return quantityUnit;
        }

        public String getDrugCode() {
            return drugCode;
        }

        public String getDrugName() {
            return drugName;
        }

        public String getDrugSystem() {
            return drugSystem;
        }

        public String getLotNumber() {
            return lotNumber;
        }

        public String getExpirationDate() {
            return expirationDate;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public String getRefillCount() {
            return refillCount;
        }

        public String getRefillNote() {
            return refillNote;
        }

        public String getDispensingPharmacy() {
            return dispensingPharmacy;
        }
    }

    public class Dg1Segment extends Segment {
        public String setId;
        public String diagnosisCode;
        public String diagnosisType;

        @Override
        public void parseFields(EncodedRecord eRecord, int isVersion3) {
            setId = eRecord.getPart(0);
            diagnosisCode = eRecord.getPart(1);
            // diagnosisType comes only from a v3 record; on the v2 path it remains null and
            // getDiagnosisType returns null.
            if (1 == isVersion3)
                diagnosisType = eRecord.getPart(2);

        }

        public String getSetId() {
            return setId;
        }

        public String getDiagnosisCode() {
            return diagnosisCode;
        }

        public String getDiagnosisType() {
            return diagnosisType;
        }
    }

    /**
     * Built only by populateFromV3Message. It reads two parts and ignores the flag.
     */
    public class Sg1Segment extends Segment {

        public String groupId;

        public String groupName;

        @Override
        public void parseFields(EncodedRecord eRecord, int isVersion3) {
            this.groupId = eRecord.getPart(0);
            this.groupName = eRecord.getPart(1);
        }
    }
}

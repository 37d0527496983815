/*
 * Turns a scanned QR string into a Prescription. The constructor builds a Parser, which checks the
 * running app's package before it creates an AuthorizedDecoder; make passes each string to that
 * parser. Parsing decodes the string to HL7 text and picks a department or V2 catalog using the
 * decoder's own format test. It then wraps the catalog in an Hl7Message and copies segment values
 * into a new Prescription. The decoder is built once and reused by every make call. Construction
 * throws if the decoder cannot be built, so every constructed object holds one.
 */
package com.garterel.upharm2d.lib.valdevio;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import barcode.AuthorizedDecoder;
import app.barcode.codec.DeptCatalog;
import barcode.V2Catalog;

import hl7.Hl7Message;

import java.util.ArrayList;

public final class UpharmQRDecoder {
    private Parser parser;

    public UpharmQRDecoder(Context context, String packageName, String certificateSHA1) {
        // certificateSHA1 reaches Parser as its secretKey argument. Any failure there leaves this
        // constructor unchanged, as the original throwable.
        parser = new Parser(context, packageName, certificateSHA1);
    }

    /**
     * Get Prescription object from QR code string
     * @param aString string what has been QR code scaned
     * @return Prescription object
     */
    public Prescription make(String aString) {
        // Throws what parse throws: IllegalArgumentException for null or empty input, and
        // RuntimeException when decoding yields nothing.
        return parser.parse(aString);
    }

    /**
     * A non-static inner class, so each Parser belongs to an enclosing UpharmQRDecoder.
     */
    public final class Parser {
        private AuthorizedDecoder decoder;

        public Parser(Context context, String packageName, String secretKey) {
            try {
                PackageManager packageManager = context.getPackageManager();

                if(packageManager != null) {
                    // Looks up the app's own package. A failed lookup throws
                    // NameNotFoundException, which is caught below and rethrown as is.
                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
                    PermissionInfo[]  permissionInfos = packageInfo.permissions;

                    String aPackageName = packageInfo.packageName;

                    // The decoder is created only when the reported package name equals the
                    // context's own. Otherwise decoder stays null and the check below fails.
                    if(aPackageName != null && aPackageName.equals(context.getPackageName())) {
                        decoder = new AuthorizedDecoder(packageInfo.packageName, packageName, secretKey);
                    }
                }

                // Covers both a null PackageManager and a package-name mismatch with one error.
                if(decoder == null) {
                    throw new RuntimeException("Authorized error.");
                }
            } catch(Throwable e) {
                // sneakyThrow never returns; the throw keyword only satisfies the compiler.
                // Callers can therefore receive a checked exception that this constructor does not
                // declare.
                throw sneakyThrow(e);
            }
        }

        /**
         * Parse qr code string to Prescription object
         * @param qrCode string what has been QR code scaned
         * @return Prescription object
         */
        public Prescription parse(String qrCode) {
            // The message names qrData, but the check is on the qrCode parameter.
            if(qrCode == null || qrCode.isEmpty()) {
                throw new IllegalArgumentException("Argument qrData is empty.");
            }

            String hl7 = decoder.decode(qrCode);

            if(hl7 == null || hl7.isEmpty()) {
                // A null or empty decode result counts as failure, not as an empty prescription.
                throw new RuntimeException("Decode fail.");
            }           

            Hl7Message hl7Message;

            // The format is judged from the raw QR string, not from the decoded text. Both
            // catalogs feed the same Hl7Message constructor, so everything after this point is
            // shared.
            if(decoder.isDeptFormat(qrCode)) {
                DeptCatalog catalog = new DeptCatalog(hl7);
                hl7Message = new Hl7Message(catalog);
            } else {
                V2Catalog catalog = new V2Catalog(hl7);
                hl7Message = new Hl7Message(catalog);
            }

            Prescription prescription = new Prescription();
            prescription.setPatientName(hl7Message.pidSegment.getPatientName());

            String birthWithGender = hl7Message.in1Segment.insuredDob;
            if(birthWithGender != null) {
                birthWithGender = birthWithGender.replaceAll("-", "");
                // Example: "1990-01-01" loses its dashes to become "19900101" (8 chars) and is cut
                // to "1990010". A 6-character value such as "901231" is kept whole.
                birthWithGender = birthWithGender.length() > 6 ? birthWithGender.substring(0, 7) : birthWithGender;
            }

            prescription.setBirthWithGender(birthWithGender);
            prescription.setInsuranceType(hl7Message.in1Segment.getPlanId());
            prescription.setWelfareType(hl7Message.in1Segment.groupName);
            prescription.setInsuranceClass(hl7Message.in1Segment.insuredRelation);
            prescription.setInsuranceNumber(hl7Message.in1Segment.insuredId);
            prescription.setProviderCode(hl7Message.in1Segment.getCompanyId());
            prescription.setProviderName(hl7Message.in1Segment.getCompanyName());
            prescription.setWelfareNumber(hl7Message.in1Segment.getGroupNumber());
            prescription.setAccidentDate(hl7Message.orcSegment.enteredAt);
            prescription.setHospitalName(hl7Message.facSegment.getFacilityName());
            prescription.setHospitalTelNumber(hl7Message.facSegment.getFacilityPhone());
            prescription.setHospitalId(hl7Message.facSegment.getFacilityId());
            prescription.setDoctorName(hl7Message.prdSegment.providerName);
            prescription.setPublishNumber(hl7Message.orcSegment.getPlacerOrderNumber());
            prescription.setDiseaseCode1(hl7Message.dg1Segment.getDiagnosisCode());
            prescription.setDiseaseCode2(hl7Message.dg1Segment.getDiagnosisType());

            // With no RXD segments, the Prescription keeps its initial empty drug list rather than
            // null.
            if(hl7Message.rxdSegments != null && !hl7Message.rxdSegments.isEmpty()) {
                ArrayList<Prescription.Drug> result = new ArrayList<>();

                // The unchecked cast assumes rxdSegments holds only RxdSegment items; any other
                // element would throw ClassCastException during iteration.
                for(Hl7Message.RxdSegment rxdSegment : (ArrayList<Hl7Message.RxdSegment>) hl7Message.rxdSegments) {
                    Prescription.Drug drug = new Prescription.Drug();

                    // Setter and getter names do not line up. This pairing, not the names, decides
                    // which RXD value lands in each Drug field.
                    drug.setPrescribeType(rxdSegment.getDispenseDate());
                    drug.setInsureType(rxdSegment.getDispenseEndDate());
                    drug.setDoseType(rxdSegment.getQuantity());
                    drug.setDrugCode(rxdSegment.getQuantityUnit());
                    drug.setName(rxdSegment.getDrugCode());
                    drug.setDosePerOnce(rxdSegment.getDrugName());
                    drug.setCountPerDay(rxdSegment.getDrugSystem());
                    drug.setDuration(rxdSegment.getLotNumber());
                    drug.setUsageCode(rxdSegment.getExpirationDate());
                    drug.setUsageDescription(rxdSegment.getManufacturer());
                    drug.setTotalAmount(rxdSegment.getRefillCount());
                    drug.setPRN(rxdSegment.getRefillNote());
                    drug.setOpinion(rxdSegment.getDispensingPharmacy());

                    // Drugs keep the order of the RXD segments in the message.
                    result.add(drug);
                }

                prescription.setDrugs(result);
            }

            return prescription;
        }

        // Rethrows the given throwable unchanged, checked or not, without wrapping it.
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // At the call site T is inferred as RuntimeException, so the compiler asks for no
            // throws clause, while the erased cast leaves the object unchanged at runtime.
            throw (T) thrown;
        }
    }
}

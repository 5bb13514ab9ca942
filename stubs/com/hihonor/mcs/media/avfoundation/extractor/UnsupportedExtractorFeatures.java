/*
 * Part of the stand-in for the device maker's media framework extractor (see AVFoundationExtractor).
 * AVExtractor calls these members directly but first probes AVFoundationExtractor with
 * getDeclaredMethod, which does not see inherited methods. Keeping them here makes the probes report
 * "not supported", which is the truth for the stand-in, and AVExtractor then returns -1, an empty
 * array, "" or false without calling them. Called anyway, they return the same values.
 */
package com.hihonor.mcs.media.avfoundation.extractor;

abstract class UnsupportedExtractorFeatures {
    public double getFrameRateTimeBase() {
        return -1;
    }

    public int[] getIntraCodedFrameSize() {
        return new int[0];
    }

    public int getIntraCodedFrameNumber() {
        return -1;
    }

    public String getVideoDictionaryMetadata(String key) {
        return "";
    }

    public int setVideoDictionaryMetadata(String key, String value, String latitude, String longitude,
            String line) {
        return -1;
    }
}

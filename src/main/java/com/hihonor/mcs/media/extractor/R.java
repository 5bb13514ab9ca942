package com.hihonor.mcs.media.extractor;

public final class R {
    private R() {
    }
}

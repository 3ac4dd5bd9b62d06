/*
 * Stand-in: a small working replacement for Huawei ML Kit image segmentation (no registry serves
 * it), written from its caller RemoveBackgroundImage. Own code, not the library's.
 */
package com.huawei.hms.mlsdk.imgseg;

/**
 * The stand-in has one way of segmenting, so the chosen options change nothing.
 */
public class MLImageSegmentationSetting {

    public static class Factory {
        /**
         * ML Kit uses this to choose body or multi-class segmentation; this stub ignores the
         * argument.
         */
        public Factory setAnalyzerType(int analyzerType) {
            return this;
        }

        public Factory setExact(boolean exact) {
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting();
        }
    }
}

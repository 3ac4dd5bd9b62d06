/*
 * Stand-in: a small working replacement for Huawei ML Kit image segmentation (no registry serves
 * it), written from its caller RemoveBackgroundImage. Own code, not the library's.
 */
package com.huawei.hms.mlsdk;

import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

public class MLAnalyzerFactory {

    private static final MLAnalyzerFactory INSTANCE = new MLAnalyzerFactory();

    public static MLAnalyzerFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The setting is ignored in this stub, unlike ML Kit, which builds the analyzer from it.
     */
    public MLImageSegmentationAnalyzer getImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        return new MLImageSegmentationAnalyzer();
    }
}

/*
 * Stand-in: a small working replacement for Huawei ML Kit image segmentation (no registry serves
 * it), written from its caller RemoveBackgroundImage. Own code, not the library's.
 */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}

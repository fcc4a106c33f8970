/*
 * Stand-in for the WeBank face-check SDK (com.webank.facelight.process.FaceVerifyStatus): the kind
 * of liveness check asked for.
 */
package com.webank.facelight.process;

public class FaceVerifyStatus {

    public enum Mode {
        GRADE
    }
}

/*
 * IMAGE gives object keys that begin with image/, e.g. image/42/<uuid>.jpg.
 */
package cn.evmerix.libOss.oss;

/**
 * Kind of file uploaded; its lower-case name is the folder of the object key.
 */
public enum OssUploadType {
    IMAGE
}

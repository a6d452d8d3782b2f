/*
 * Gson fills it from the data object of a successful upload reply.
 */
package cn.evmerix.libOss.oss;

/**
 * One uploaded file: ossPath is its object key on the server.
 */
public class OssUploadBean {
    public String ossPath;
}

// Stands in for the NetEase IM SDK (NIM): turns a received custom payload back into an attachment (null: not mine).
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}

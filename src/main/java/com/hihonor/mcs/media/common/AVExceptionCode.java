/*
 * Holds the integer error codes the media layer reports, plus two string keys for extra error
 * detail. Zero means success. The AV codes fall into blocks of a thousand by category: IO from
 * -2000, parsing from -3000, unsupported resources from -4000, decoding from -5000, DRM from -6000
 * and HTTP from -7000. The nested ErrorCode annotation lists the accepted values. Its SOURCE
 * retention drops it at compile time, so it serves only static checks such as Android lint and has
 * no effect at run time.
 */
package com.hihonor.mcs.media.common;

import androidx.annotation.IntDef;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * AV异常处理的错误码及错误信息key定义
 * AV_ERROR_INFO_CODEC_UNSUPPORTED：string(key)解码字符串信息
 * AV_ERROR_INFO_CODEC_LICENSE：string(key)解码license信息
 */
public class AVExceptionCode {
    /**
     * These are keys, not codes: they name where the reason for an unsupported codec or a codec
     * license failure is stored, and they are not part of ErrorCode.
     */
    public static final String AV_ERROR_INFO_CODEC_UNSUPPORTED = "error_reason_unsupported";
    public static final String AV_ERROR_INFO_CODEC_LICENSE = "error_reason_license";

    /**
     * OK, RET_OK and NO_ERROR all equal 0, so a returned 0 cannot tell which constant was meant,
     * and any of them can be compared against it.
     */
    public static final int OK = 0;

    /* 通用错误码 - BEGIN */
    public static final int RET_OK = 0;
    public static final int RET_FAILED = -1;
    /**
     * RET_EOF is listed in ErrorCode next to the failures, so code handling an annotated result
     * must single it out if the end of input needs different treatment.
     */
    public static final int RET_EOF = -6;

    public static final int NO_ERROR = 0;                    // No errors.
    public static final int UNKNOWN_ERROR = 0x80000000;    // -2147483648
    public static final int NO_INIT = -19;                   // Object is in an invalid state.
    public static final int BAD_VALUE = -22;                 // An argument value is invalid.
    public static final int BAD_TYPE = 0x80000001;           // -2147483647
    public static final int INVALID_OPERATION = -38;         // Function call is not supported.
    public static final int NAME_NOT_FOUND = -2;             // Key is not in the map.
    public static final int UNEXPECTED_NULL = 0x80000008;    // -2147483640
    public static final int ALREADY_EXISTS = -17;

    /**
     * Remote-call and timeout failures use a -1000 block of their own, apart from the general
     * codes above.
     */
    public static final int AV_ERROR_REMOTE_ERROR = -1001;   // remote call failed
    public static final int AV_ERROR_TIMEOUT = -1002;        // timeout

    /* 通用错误码 - END */

    /* 文件IO错误 - START */
    public static final int AV_ERROR_IO_BASE = -2000;
    /**
     * IO codes are the -2000 base minus a small index, and the base itself is also a listed
     * ErrorCode value.
     */
    public static final int AV_ERROR_IO_FILE_NOT_FOUND = -2001;
    public static final int AV_ERROR_IO_NO_PERMISSION = -2002;
    public static final int AV_ERROR_IO_READ_POSITION_OUT_OF_RANGE = -2003;
    /**
     * Unlike the other IO codes, -2004 is not in ErrorCode.
     */
    public static final int AV_ERROR_IO_URI_TO_FD_ERROR = -2004;        // uri转换fd文件描述符失败
    /* 文件IO错误 - END */


    /* 流解析错误 - START */
    public static final int AV_ERROR_PARSING_BASE = -3000;
    /**
     * Parsing codes run from -3001 to -3006 under the -3000 base, which is also listed in
     * ErrorCode.
     */
    public static final int AV_ERROR_PARSING_CONTAINER_MALFORMED = -3001;
    public static final int AV_ERROR_PARSING_MANIFEST_MALFORMED = -3002;
    public static final int AV_ERROR_PARSING_CONTAINER = -3003;
    public static final int AV_ERROR_PARSING_VIDEO_LOSS = -3004;
    public static final int AV_ERROR_PARSING_AUDIO_LOSS = -3005;
    public static final int AV_ERROR_PARSING_AV_LOSS = -3006;
    /* 流解析错误 - END */

    /* 资源不支持 - START */
    public static final int AV_ERROR_UNSUPPORTED_BASE = -4000;
    /**
     * Unsupported-resource codes run from -4001 to -4006 under the -4000 base.
     */
    public static final int AV_ERROR_UNSUPPORTED_CONTAINER = -4001;
    public static final int AV_ERROR_UNSUPPORTED_MANIFEST = -4002;
    public static final int AV_ERROR_UNSUPPORTED_VIDEO_CODEC = -4003;
    public static final int AV_ERROR_UNSUPPORTED_AUDIO_CODEC = -4004;
    public static final int AV_ERROR_UNSUPPORTED_SUBTITLE = -4005;
    public static final int AV_ERROR_UNSUPPORTED_AV_CODEC = -4006;
    /* 资源不支持 - END */

    /* 解码错误 - START */
    public static final int AV_ERROR_DECODE_EXCEEDS_CAPABILITIES = -5001;
    /**
     * The decode block has no -5000 base and -5005 is unassigned, and -5007 is declared before
     * -5006. Compare these codes by constant name, never by declaration order or by arithmetic on
     * the value.
     */
    public static final int AV_ERROR_DECODE_INIT_FAILED = -5002;
    public static final int AV_ERROR_DECODE_QUERY_FAILED = -5003;
    public static final int AV_ERROR_DECODE_FAILED = -5004;
    public static final int AV_ERROR_DECODE_AUDIO_AND_INSUFFICIENT_MACRO_BLOCKS = -5007;
    public static final int AV_ERROR_DECODE_AUDIO_AND_INSUFFICIENT_TOTAL_MACRO_BLOCKS = -5006;
    public static final int AV_ERROR_DECODE_INSUFFICIENT_TOTAL_MACRO_BLOCKS = -5008;
    public static final int AV_ERROR_DECODE_NOT_ENOUGH_MACRO_BLOCKS_REMAINING = -5009;
    /* 解码错误 - END */

    /* DRM错误 - START */
    public static final int AV_ERROR_DRM_UNKNOWN = -6000;
    /**
     * The DRM block uses -6000 itself as its unknown case instead of a separate base constant,
     * followed by -6001 to -6008.
     */
    public static final int AV_ERROR_DRM_SCHEME_UNSUPPORTED = -6001;
    public static final int AV_ERROR_DRM_PROVISIONING_FAILED = -6002;
    public static final int AV_ERROR_DRM_CONTENT_ERROR = -6003;
    public static final int AV_ERROR_DRM_LICENSE_ACQUISITION_FAILED = -6004;
    public static final int AV_ERROR_DRM_DISALLOWED_OPERATION = -6005;
    public static final int AV_ERROR_DRM_SYSTEM_ERROR = -6006;
    public static final int AV_ERROR_DRM_DEVICE_REVOKED = -6007;
    public static final int AV_ERROR_DRM_LICENSE_EXPIRED = -6008;
    /* DRM错误 - END */

    /* HTTP错误 - START */
    public static final int AV_ERROR_HTTP_UNKNOWN_ERROR = -7000;
    /**
     * These are negative library values, not HTTP status numbers, so a response status has to be
     * translated into one of them; no arithmetic links 404 and -7004.
     */
    public static final int AV_ERROR_HTTP_BAD_REQUEST = -7001;
    public static final int AV_ERROR_HTTP_UNAUTHORIZED = -7002;
    public static final int AV_ERROR_HTTP_FORBIDDEN = -7003;
    public static final int AV_ERROR_HTTP_NOT_FOUND = -7004;
    public static final int AV_ERROR_HTTP_OTHER_4XX = -7005;
    public static final int AV_ERROR_HTTP_SERVER_ERROR = -7006;
    public static final int AV_ERROR_HTTP_IO_ERROR = -7007;
    public static final int AV_ERROR_HTTP_CONNECT_REFUSED = -7008;
    public static final int AV_ERROR_HTTP_TIME_OUT = -7009;
    public static final int AV_ERROR_HTTP_HOST_UNREACH = -7010;
    public static final int AV_ERROR_HTTP_NET_UNREACH = -7011;
    /* HTTP错误 - END */


    /**
     * The error code.
     */
    @IntDef(value = {OK, RET_OK, RET_FAILED, NO_INIT, NO_ERROR, AV_ERROR_REMOTE_ERROR, AV_ERROR_TIMEOUT, AV_ERROR_IO_BASE,
            AV_ERROR_IO_FILE_NOT_FOUND, AV_ERROR_IO_NO_PERMISSION, AV_ERROR_IO_READ_POSITION_OUT_OF_RANGE,
            AV_ERROR_PARSING_BASE, AV_ERROR_PARSING_CONTAINER_MALFORMED, AV_ERROR_PARSING_MANIFEST_MALFORMED,
            AV_ERROR_PARSING_CONTAINER, AV_ERROR_PARSING_VIDEO_LOSS, AV_ERROR_PARSING_AUDIO_LOSS,
            AV_ERROR_PARSING_AV_LOSS, AV_ERROR_UNSUPPORTED_BASE, AV_ERROR_UNSUPPORTED_CONTAINER,
            AV_ERROR_UNSUPPORTED_MANIFEST, AV_ERROR_UNSUPPORTED_VIDEO_CODEC, AV_ERROR_UNSUPPORTED_AUDIO_CODEC,
            AV_ERROR_UNSUPPORTED_SUBTITLE, AV_ERROR_UNSUPPORTED_AV_CODEC, AV_ERROR_DECODE_EXCEEDS_CAPABILITIES,
            AV_ERROR_DECODE_INIT_FAILED, AV_ERROR_DECODE_QUERY_FAILED, AV_ERROR_DECODE_FAILED,
            AV_ERROR_DRM_UNKNOWN, AV_ERROR_DRM_SCHEME_UNSUPPORTED, AV_ERROR_DRM_PROVISIONING_FAILED,
            AV_ERROR_DRM_CONTENT_ERROR, AV_ERROR_DRM_LICENSE_ACQUISITION_FAILED,
            AV_ERROR_DRM_DISALLOWED_OPERATION, AV_ERROR_DRM_SYSTEM_ERROR, AV_ERROR_DRM_DEVICE_REVOKED,
            AV_ERROR_DRM_LICENSE_EXPIRED, AV_ERROR_HTTP_UNKNOWN_ERROR, AV_ERROR_HTTP_BAD_REQUEST,
            AV_ERROR_HTTP_UNAUTHORIZED, AV_ERROR_HTTP_FORBIDDEN, AV_ERROR_HTTP_NOT_FOUND, AV_ERROR_HTTP_OTHER_4XX,
            AV_ERROR_HTTP_SERVER_ERROR, AV_ERROR_HTTP_IO_ERROR, AV_ERROR_HTTP_CONNECT_REFUSED,
            AV_ERROR_HTTP_TIME_OUT, AV_ERROR_HTTP_HOST_UNREACH, AV_ERROR_HTTP_NET_UNREACH, RET_EOF,
            AV_ERROR_DECODE_AUDIO_AND_INSUFFICIENT_MACRO_BLOCKS, AV_ERROR_DECODE_AUDIO_AND_INSUFFICIENT_TOTAL_MACRO_BLOCKS,
            AV_ERROR_DECODE_INSUFFICIENT_TOTAL_MACRO_BLOCKS, AV_ERROR_DECODE_NOT_ENOUGH_MACRO_BLOCKS_REMAINING,
    })
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {
    }
}

// Stand-in for the UpYun upload SDK (com.upyun.library.common.Params), written from this app's calls: the keys of the upload policy.
package com.upyun.library.common;

public class Params {
    /** Storage space; the upload goes to {host}/{bucket}. */
    public static final String BUCKET = "bucket";
    /** Path the file is stored under. */
    public static final String SAVE_KEY = "save-key";
    /** Unix seconds after which the policy is void; 30 minutes from now when not given. */
    public static final String EXPIRATION = "expiration";
}

package cn.evmerix.data.data.bean.user;

/**
 * Field names match the OAuth token response keys, snake_case included.
 */
public class AccessTokenBean {
    /**
     * token_type : bearer
     * expires_in : 3599
     * scope : read write
     * username : app
     */

    public String access_token;
    public String token_type;
    public String refresh_token;
    /**
     * Lifetime in seconds, e.g. 3599 as in the sample.
     */
    public int expires_in;
    public String scope;
    public String username;
}

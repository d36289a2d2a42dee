/*
 * Holds the current user's portrait and visittoken for a chat detail view as two plain string
 * fields.
 */
package com.solvetro.bean.message;

public class ChatDetailMyUserBean
{

    /**
     * 头像地址
     */
    private String portrait;

    /**
     * 用户对外展示ID
     */
    private String visittoken;


    /**
     * Returns the stored string unchanged; it is null until set.
     */
    public String getPortrait()
    {
        return portrait;
    }

    public void setPortrait(String portrait)
    {
        this.portrait = portrait;
    }

    public String getVisittoken()
    {
        return visittoken;
    }

    public void setVisittoken(String visittoken)
    {
        this.visittoken = visittoken;
    }
}

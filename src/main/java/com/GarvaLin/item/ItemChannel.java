/*
 * Mutable bean with a getter and a setter for each of eight String fields, and no logic of its
 * own; each field is null until set. Callers read the URL fields to decide between starting the
 * player directly and offering a choice. The token and user agent travel with the stream into the
 * player's intent and into a stored favourite.
 */
package com.GarvaLin.item;

/**
 * Plain holder for one channel; a channel can have up to three stream URLs, an empty one meaning
 * the server has none.
 */
public class ItemChannel {

    private String id;
    private String channelName;
    private String image;
    private String channelUrl;
    /**
     * The player's intent carries this as its "tok" extra.
     */
    private String channelToken;
    private String channelUrl2;
    private String channelUrl3;
    /**
     * The user agent, for example TVPlayer/1.0, is given to the player as its "user" extra and is
     * stored with a favourite.
     */
    private String user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public String getChannelUrl2() {
        return channelUrl2;
    }

    public void setChannelUrl2(String channelUrl2) {
        this.channelUrl2 = channelUrl2;
    }

    public String getChannelUrl3() {
        return channelUrl3;
    }

    public void setChannelUrl3(String channelUrl3) {
        this.channelUrl3 = channelUrl3;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}

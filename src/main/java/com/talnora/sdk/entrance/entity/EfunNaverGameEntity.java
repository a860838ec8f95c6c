/*
 * Describes which Naver game page to open. Each static factory fixes the page and fills only the
 * field that page uses, so the other fields keep their defaults.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunNaverGameCallback;

public class EfunNaverGameEntity {
    public enum NaverGamePage {
        HOME, SORRY, BOARD, FEED
    }

    private final NaverGamePage page;
    /**
     * Not final because the home factory assigns it after construction; it is null for every other
     * page.
     */
    private EfunNaverGameCallback callback;
    private int boardId;
    private String feedName;

    private EfunNaverGameEntity(NaverGamePage page) {
        this.page = page;
    }

    public static EfunNaverGameEntity getNaverGameHomeEntity(EfunNaverGameCallback callback) {
        EfunNaverGameEntity entity = new EfunNaverGameEntity(NaverGamePage.HOME);
        entity.callback = callback;
        return entity;
    }

    /**
     * The sorry page carries no callback, board id or feed name.
     */
    public static EfunNaverGameEntity getNaverGameSorryEntity() {
        return new EfunNaverGameEntity(NaverGamePage.SORRY);
    }

    public static EfunNaverGameEntity getNaverGameBoardEntity(int boardId) {
        EfunNaverGameEntity entity = new EfunNaverGameEntity(NaverGamePage.BOARD);
        entity.boardId = boardId;
        return entity;
    }

    public static EfunNaverGameEntity getNaverGameFeedEntity(String feedName) {
        EfunNaverGameEntity entity = new EfunNaverGameEntity(NaverGamePage.FEED);
        entity.feedName = feedName;
        return entity;
    }

    public NaverGamePage getPage() {
        return page;
    }

    public EfunNaverGameCallback getCallback() {
        return callback;
    }

    /**
     * Zero unless the entity came from the board factory.
     */
    public int getBoardId() {
        return boardId;
    }

    /**
     * Null unless the entity came from the feed factory.
     */
    public String getFeedName() {
        return feedName;
    }
}

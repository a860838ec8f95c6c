/*
 * Plain data holder for a feature-switch value made of four sections, each with its own on flag;
 * the banner section also carries a list of events (name plus link) and the feed section a list of
 * feeds (name plus id). No code here assigns any field, so every section and list is null and
 * every flag false until something outside sets them. Readers should null-check a section before
 * calling its getters.
 */
package com.dalvevo.navergame.bean;

import java.util.ArrayList;

/**
 * The server's "naverGame" switch value: which lounge pages are on, the banner events and the feeds.
 */
public class NaverGameFeature {
    private NaverGameBanner naverGameBanner;
    private NaverGameSorry naverGameSorry;
    private NaverGameBoard naverGameBoard;
    private NaverGameFeed naverGameFeed;

    public NaverGameBanner getNaverGameBanner() {
        return naverGameBanner;
    }

    public NaverGameSorry getNaverGameSorry() {
        return naverGameSorry;
    }

    public NaverGameBoard getNaverGameBoard() {
        return naverGameBoard;
    }

    public NaverGameFeed getNaverGameFeed() {
        return naverGameFeed;
    }

    public static class NaverGameBanner {
        private boolean naverGameBannerOn;
        /**
         * May be null even when naverGameBannerOn is true, because nothing here ties the flag to
         * the list.
         */
        private ArrayList<NaverGameBannerEventBean> naverGameBannerEventList;

        public boolean isNaverGameBannerOn() {
            return naverGameBannerOn;
        }

        public ArrayList<NaverGameBannerEventBean> getNaverGameBannerEventList() {
            return naverGameBannerEventList;
        }

        /**
         * One banner entry, made of a display name and its link.
         */
        public static class NaverGameBannerEventBean {
            private String eventName;
            private String eventLink;

            public String getEventName() {
                return eventName;
            }

            public String getEventLink() {
                return eventLink;
            }
        }
    }

    public static class NaverGameSorry {
        private boolean naverGameSorryOn;

        public boolean isNaverGameSorryOn() {
            return naverGameSorryOn;
        }
    }

    public static class NaverGameBoard {
        private boolean naverGameBoardOn;

        public boolean isNaverGameBoardOn() {
            return naverGameBoardOn;
        }
    }

    public static class NaverGameFeed {
        private boolean naverGameFeedOn;
        /**
         * May be null or empty independently of naverGameFeedOn, so check both before iterating.
         */
        private ArrayList<NaverGameFeedBean> naverGameFeedList;

        public boolean isNaverGameFeedOn() {
            return naverGameFeedOn;
        }

        public ArrayList<NaverGameFeedBean> getNaverGameFeedList() {
            return naverGameFeedList;
        }

        /**
         * One feed entry: a display name and the id that identifies the feed.
         */
        public static class NaverGameFeedBean {
            private String feedName;
            private String feedId;

            public String getFeedName() {
                return feedName;
            }

            public String getFeedId() {
                return feedId;
            }
        }
    }
}

package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;

import java.util.List;

/**
 * Answer of v2/service: the service categories, games and recreation.
 */
public class ServiceBean extends BaseBean {
    private List<Service> game;
    private List<Service> recreation;

    public List<Service> getGame() {
        return game;
    }

    public List<Service> getRecreation() {
        return recreation;
    }

    /**
     * A service category (class id and name).
     */
    public static class Service extends BaseBean {
        private int id;
        private String name;
        private String icon_path;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon_path() {
            return icon_path;
        }
    }
}

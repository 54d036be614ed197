/*
 * Holds a custom attachment for a gift in a video stream: an integer type plus a Data payload that
 * names both the sender and the receiver. It is turned to and from JSON through JsonUtils.
 * packData serializes a new instance holding this object's type and Data, and parseData takes the
 * type and Data from the instance parsed from the content. Unlike GiftAttachment's Data, it has no
 * call or album, but it has a second user and a gem income.
 */
package com.alsavik.app.im.custom;

import com.alsavik.app.mvp.bean.UserBean;

import app.util.JsonUtils;

import java.io.Serializable;

public class VideoStreamGiftAttachment extends CustomAttachment implements Serializable {

    private int type;
    private Data data;

    @Override
    public String packData() {
        // Only type and data are copied onto the new instance before it is serialized. The Data is
        // shared by reference, so later changes to it show up in the next packData.
        VideoStreamGiftAttachment mGiftAttachment = new VideoStreamGiftAttachment();
        mGiftAttachment.setType(getType());
        mGiftAttachment.setData(getData());
        return JsonUtils.toJson(mGiftAttachment);
    }

    @Override
    public void parseData(String content) {
        // The content must use the shape packData writes. The parsed Data replaces the one held
        // before; the two are not merged.
        VideoStreamGiftAttachment mGiftAttachment = JsonUtils.fromJson(content,VideoStreamGiftAttachment.class);
        setType(mGiftAttachment.getType());
        setData(mGiftAttachment.getData());
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Both users are UserBean, and Java serialization of this Data only works if UserBean is
     * Serializable.
     */
    public static class Data implements Serializable {

        private UserBean fromUser;
        private UserBean toUser;
        private Gift gift;
        /**
         * Two separate income figures, diamond and gem, are kept. Neither is derived from the
         * other here.
         */
        private double diamondIncome;
        private double gemIncome;
        private int number;
        private String msg;

        public double getDiamondIncome() {
            return diamondIncome;
        }

        public void setDiamondIncome(double diamondIncome) {
            this.diamondIncome = diamondIncome;
        }

        public UserBean getFromUser() {
            return fromUser;
        }

        public void setFromUser(UserBean fromUser) {
            this.fromUser = fromUser;
        }

        public double getGemIncome() {
            return gemIncome;
        }

        public void setGemIncome(double gemIncome) {
            this.gemIncome = gemIncome;
        }

        public Gift getGift() {
            return gift;
        }

        public void setGift(Gift gift) {
            this.gift = gift;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public UserBean getToUser() {
            return toUser;
        }

        public void setToUser(UserBean toUser) {
            this.toUser = toUser;
        }



        /**
         * Status, priority, both timestamps and type are declared as Object, so any JSON value
         * shape is accepted as whatever object JsonUtils builds. Callers must check the runtime
         * type before using these fields.
         */
        public static class Gift implements Serializable{

            private int id;
            private String name;
            private int value;
            private String icon;
            private int animateType;
            private String animateResource;
            private Object status;
            private Object priority;
            private Object createdAt;
            private Object updatedAt;
            private Object type;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getAnimateType() {
                return animateType;
            }

            public void setAnimateType(int animateType) {
                this.animateType = animateType;
            }

            public String getAnimateResource() {
                return animateResource;
            }

            public void setAnimateResource(String animateResource) {
                this.animateResource = animateResource;
            }

            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public Object getPriority() {
                return priority;
            }

            public void setPriority(Object priority) {
                this.priority = priority;
            }

            public Object getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(Object createdAt) {
                this.createdAt = createdAt;
            }

            public Object getUpdatedAt() {
                return updatedAt;
            }

            public void setUpdatedAt(Object updatedAt) {
                this.updatedAt = updatedAt;
            }

            public Object getType() {
                return type;
            }

            public void setType(Object type) {
                this.type = type;
            }
        }
    }
}

/*
 * Holds a custom chat attachment made of an integer type and a Data payload, and turns it to and
 * from JSON through JsonUtils. packData serializes a new instance that holds this object's type
 * and Data, and parseData takes the type and Data from the instance it parses. Data and its nested
 * Gift only hold values for the JSON to fill, and the websocket handler reads the count, gift name
 * and call from them when it builds a notification.
 */
package com.alsavik.app.im.custom;

import com.alsavik.app.mvp.bean.AlbumBean;
import com.alsavik.app.mvp.bean.CallBean;
import com.alsavik.app.mvp.bean.UserBean;

import app.util.JsonUtils;

import java.io.Serializable;

public class GiftAttachment extends CustomAttachment implements Serializable {

    /**
     * This is separate from the message subtype. The websocket handler branches on the message's
     * subtype, not on this field.
     */
    private int type;
    private Data data;


    @Override
    public String packData() {
        // A new instance is serialized so that only type and data carry this object's values.
        // Every other field starts at a new object's defaults. The Data is passed by reference,
        // not cloned, so changes made to it later show up in the next packData.
        GiftAttachment mGiftAttachment = new GiftAttachment();
        mGiftAttachment.setType(getType());
        mGiftAttachment.setData(getData());
        return JsonUtils.toJson(mGiftAttachment);
    }

    @Override
    public void parseData(String content) {
        // The content must have the same top-level shape that packData writes: a type and a data
        // object. The parsed Data replaces any Data held before; the two are not merged.
        GiftAttachment mGiftAttachment = JsonUtils.fromJson(content,GiftAttachment.class);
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
     * Holds the fields for more than one kind of custom message. For subtype 1 the handler reads
     * number and gift, and for subtype 2 it reads call. Java serialization of a filled Data only
     * works if UserBean, CallBean and AlbumBean are Serializable too.
     */
    public static class Data implements Serializable{
        private int number;
        private String msg;
        private UserBean user;
        private Gift gift;
        private double diamondIncome;
        private CallBean call;
        private AlbumBean mAlbumBean;

        public AlbumBean getAlbumBean() {
            return mAlbumBean;
        }

        public void setAlbumBean(AlbumBean albumBean) {
            this.mAlbumBean = albumBean;
        }

        public CallBean getCall() {
            return call;
        }

        public void setCall(CallBean call) {
            this.call = call;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public Gift getGift() {
            return gift;
        }

        public void setGift(Gift gift) {
            this.gift = gift;
        }

        public double getDiamondIncome() {
            return diamondIncome;
        }

        public void setDiamondIncome(double diamondIncome) {
            this.diamondIncome = diamondIncome;
        }

        /**
         * Status, priority, both timestamps and type are declared as Object, so a JSON value of
         * any shape is accepted. Each comes back as whatever object JsonUtils builds for it, so
         * check its runtime type before using it.
         */
        public static class Gift implements Serializable {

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

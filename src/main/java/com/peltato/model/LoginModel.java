package com.peltato.model;

/**
 * Login and edit-profile response: a status and the user's profile. Field names are the JSON keys.
 */
public class LoginModel {

    /**
     * Either part is null when its key is absent from the JSON.
     */
    private StatusBean status;
    private DataBean data;

    public StatusBean getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Result of a call: code 1 is success, message is the server's text. The card and category
     * responses share it.
     */
    public static class StatusBean {
        /**
         * Stays 0 when the key is absent. Anything but 1 counts as failure and shows message.
         */
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * The user's profile; logo is an image URL.
     */
    public static class DataBean {
        private String id;
        private String udid;
        /**
         * Gson fills fields by name, so is_singup and the other snake_case names must stay as the
         * JSON spells them.
         */
        private String is_singup;
        private String token;
        private String name;
        private String phone_no;
        private String email;
        private String job_title;
        private String company_name;
        private String address;
        private String address_line_2;
        private String website;
        private String company_tagline;
        /**
         * May be null or empty when no logo was set.
         */
        private String logo;

        public String getId() {
            return id;
        }

        public String getUdid() {
            return udid;
        }

        public String getIs_singup() {
            return is_singup;
        }

        public String getToken() {
            return token;
        }

        public String getName() {
            return name;
        }

        public String getPhone_no() {
            return phone_no;
        }

        public String getEmail() {
            return email;
        }

        public String getJob_title() {
            return job_title;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getAddress() {
            return address;
        }

        public String getAddress_line_2() {
            return address_line_2;
        }

        public String getWebsite() {
            return website;
        }

        public String getCompany_tagline() {
            return company_tagline;
        }

        public String getLogo() {
            return logo;
        }
    }
}

// Stand-in for the Stripe Android SDK, written from the app's callers: not the SDK's code. Nothing is sent to Stripe.
package com.stripe.android.model;

/** A saved payment method: its id and billing details. */
public final class PaymentMethod {
    private final String id;
    /**
     * The type is a plain string in this stub; in the Stripe SDK it is the PaymentMethod.Type
     * enum.
     */
    private final String type;
    private final BillingDetails billingDetails;

    public PaymentMethod(String id, String type, BillingDetails billingDetails) {
        this.id = id;
        this.type = type;
        this.billingDetails = billingDetails;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public BillingDetails getBillingDetails() {
        return billingDetails;
    }

    /** The name, e-mail, phone and address billed. */
    public static final class BillingDetails {
        private final String name;
        private final String email;
        private final String phone;
        private final Address address;

        private BillingDetails(Builder b) {
            name = b.name;
            email = b.email;
            phone = b.phone;
            address = b.address;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public Address getAddress() {
            return address;
        }

        public static final class Builder {
            private String name;
            private String email;
            private String phone;
            private Address address;

            public Builder setName(String name) {
                this.name = name;
                return this;
            }

            public Builder setEmail(String email) {
                this.email = email;
                return this;
            }

            public Builder setPhone(String phone) {
                this.phone = phone;
                return this;
            }

            public Builder setAddress(Address address) {
                this.address = address;
                return this;
            }

            public BillingDetails build() {
                return new BillingDetails(this);
            }
        }
    }
}

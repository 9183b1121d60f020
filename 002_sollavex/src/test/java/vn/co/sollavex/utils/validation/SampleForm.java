/*
 * A form bean for ValidatorTest that holds every field as raw text, so the validator sees input
 * such as 1,234.5 or 2020/02/30 exactly as given. The city sits in a nested Address reached by the
 * path address.city. The form has getters only, so its values are fixed at construction.
 */
package vn.co.sollavex.utils.validation;

/**
 * A caller's form bean, with a nested address.
 */
public class SampleForm {

    public static class Address {
        private String city;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }

    private String name;
    private String nick;
    private String title;
    private String zip;
    private String birthday;
    private String kind;
    private String amount;
    private String price;
    private String phone;
    private Address address;

    public SampleForm(String name, String nick, String title, String zip, String birthday, String kind,
            String amount, String price, String phone, String city) {
        this.name = name;
        this.nick = nick;
        this.title = title;
        this.zip = zip;
        this.birthday = birthday;
        this.kind = kind;
        this.amount = amount;
        this.price = price;
        this.phone = phone;
        // A null city leaves address null instead of holding an Address with a null city, and the
        // required rule on address.city must report that case.
        if (city != null) {
            address = new Address();
            address.setCity(city);
        }
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public String getTitle() {
        return title;
    }

    public String getZip() {
        return zip;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getKind() {
        return kind;
    }

    public String getAmount() {
        return amount;
    }

    public String getPrice() {
        return price;
    }

    public String getPhone() {
        return phone;
    }

    public Address getAddress() {
        return address;
    }
}

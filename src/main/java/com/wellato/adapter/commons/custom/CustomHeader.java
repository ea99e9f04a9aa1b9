package com.wellato.adapter.commons.custom;

/**
 * Describes a request header by name. Its default value is used when the service context supplies
 * no value for that name, and for Content-Type and Accept.
 */
public interface CustomHeader {
    /**
     * Getter for property 'name'.
     *
     * @return Value for property 'name'.
     */
    String getName();

    /**
     * Setter for property 'name'.
     *
     * @param name Value to set for property 'name'.
     */
    void setName(String name);

    /**
     * Getter for property 'defaultValue'.
     *
     * @return Value for property 'defaultValue'.
     */
    String getDefaultValue();

    /**
     * Setter for property 'defaultValue'.
     *
     * @param defaultValue Value to set for property 'defaultValue'.
     */
    void setDefaultValue(String defaultValue);

}

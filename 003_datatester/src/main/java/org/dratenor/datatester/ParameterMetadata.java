package org.dratenor.datatester;

/**
 * Holds configuration parameter information for a data test parameter
 */
public class ParameterMetadata {

    // Reference to the data test
    private DataTest dataTest;

    // The unique name of the parameter
    private String name;

    // True for mandatory parameters
    private boolean mandatory;

    // Parameter default value
    private String defaultValue;

    /**
     * Initialize the object with metadata for a mandatory parameter
     *
     * @param name the unique name of the parameter
     */
    public ParameterMetadata(DataTest dataTest, String name) {
        this.dataTest = dataTest;
        this.name = name;

        // This is a mandatory parameter
        mandatory = true;
    }

    /**
     * Initialize the object with metadata for optional parameter
     *
     * @param name the unique name of the parameter
     * @param defaultValue the default value of the parameter
     *        (can be null)
     */
    public ParameterMetadata(
            DataTest dataTest,
            String name,
            String defaultValue) {
        this.dataTest = dataTest;
        this.name = name;

        // This is an optional parameter
        mandatory = false;

        // The default may be null, so a null default does not mean the parameter is mandatory;
        // check isMandatory.
        this.defaultValue = defaultValue;
    }

    /**
     * @return the name of the parameter
     */
    public String getName() {
        return name;
    }

    /**
     * Get a human readable description of the parameter from the data test.
     * Lookups are made on keys like "parameter_description.parametername"
     *
     * @return the description of the parameter
     */
    public String getDescription() {
        // A parameter named "limit" is looked up under "parameter_description.limit".
        String key = "parameter_description." + name;
        return dataTest.getString(key);
    }

    /**
     * @return if this is a mandatory parameter
     */
    public boolean isMandatory() {
        return mandatory;
    }

    /**
     * @return the default value of the parameter
     */
    public String getDefaultValue() {
        return defaultValue;
    }

}

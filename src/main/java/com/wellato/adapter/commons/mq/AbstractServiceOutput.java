/*
 * Base class for service outputs that carries the eight standard JMS header values as strings.
 * Each header is exposed as a ServiceElement whose name and display name match the JMS header name
 * exactly. Subclasses inherit the fields together with plain getters and setters. Values are
 * stored and returned unchanged, with no validation, and null is accepted.
 */
package com.wellato.adapter.commons.mq;

import com.wellato.adapter.annotations.service.ServiceElement;

public abstract class AbstractServiceOutput {

    @ServiceElement(name = "JMSCorrelationID", displayName = "JMSCorrelationID")
    private String jmsCorrelationID;
    @ServiceElement(name = "JMSDeliveryMode", displayName = "JMSDeliveryMode")
    private String jmsDeliveryMode;
    @ServiceElement(name = "JMSDestination", displayName = "JMSDestination")
    private String jmsDestination;
    /**
     * JMS defines expiration and timestamp as millisecond long values, but here they are text, so
     * any conversion happens wherever the setter is called.
     */
    @ServiceElement(name = "JMSExpiration", displayName = "JMSExpiration")
    private String jmsExpiration;
    @ServiceElement(name = "JMSMessageID", displayName = "JMSMessageID")
    private String jmsMessageID;
    /**
     * JMS priority is an int and redelivered is a boolean; here both are held as whatever string
     * the caller sets.
     */
    @ServiceElement(name = "JMSPriority", displayName = "JMSPriority")
    private String jmsPriority;
    @ServiceElement(name = "JMSRedelivered", displayName = "JMSRedelivered")
    private String jmsRedelivered;
    @ServiceElement(name = "JMSTimestamp", displayName = "JMSTimestamp")
    private String jmsTimestamp;

    /**
     * Like every accessor in this class, this one only reads or writes its field.
     */
    public String getJmsCorrelationID() {
        return jmsCorrelationID;
    }

    public void setJmsCorrelationID(String jmsCorrelationID) {
        this.jmsCorrelationID = jmsCorrelationID;
    }

    public String getJmsDeliveryMode() {
        return jmsDeliveryMode;
    }

    public void setJmsDeliveryMode(String jmsDeliveryMode) {
        this.jmsDeliveryMode = jmsDeliveryMode;
    }

    public String getJmsDestination() {
        return jmsDestination;
    }

    public void setJmsDestination(String jmsDestination) {
        this.jmsDestination = jmsDestination;
    }

    public String getJmsExpiration() {
        return jmsExpiration;
    }

    public void setJmsExpiration(String jmsExpiration) {
        this.jmsExpiration = jmsExpiration;
    }

    public String getJmsMessageID() {
        return jmsMessageID;
    }

    public void setJmsMessageID(String jmsMessageID) {
        this.jmsMessageID = jmsMessageID;
    }

    public String getJmsPriority() {
        return jmsPriority;
    }

    public void setJmsPriority(String jmsPriority) {
        this.jmsPriority = jmsPriority;
    }

    public String getJmsRedelivered() {
        return jmsRedelivered;
    }

    public void setJmsRedelivered(String jmsRedelivered) {
        this.jmsRedelivered = jmsRedelivered;
    }

    public String getJmsTimestamp() {
        return jmsTimestamp;
    }

    public void setJmsTimestamp(String jmsTimestamp) {
        this.jmsTimestamp = jmsTimestamp;
    }
}

/*
 * Simple two-field row with a nullable boxed id and a text value.
 */
package com.cylerix.android.novelcore.db.bean;

/** Row of the debug test table. */
public class TestBean {
    /**
     * Boxed Long, so unlike the primitive ids elsewhere it can hold null.
     */
    public Long testId;
    public String test;

    public TestBean(Long testId, String test) {
        this.testId = testId;
        this.test = test;
    }

    public TestBean() {
    }

    public Long getTestId() {
        return this.testId;
    }

    public void setTestId(Long testId) {
        this.testId = testId;
    }

    public String getTest() {
        return this.test;
    }

    public void setTest(String test) {
        this.test = test;
    }
}

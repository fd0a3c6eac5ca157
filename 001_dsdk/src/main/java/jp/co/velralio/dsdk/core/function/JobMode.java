/*
 * Named job mode value with an optional priority, where -1 means unset; modes are ordered by that
 * priority and compared by name, value and priority.
 */
package jp.co.velralio.dsdk.core.function;

public class JobMode implements Comparable {

    private String name;
    private String value;
    private int priority = -1;

    public JobMode(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Equal only when names and values match, nulls included, and compareTo reports 0, so modes
     * with different set priorities are unequal while two unset ones are equal.
     */
    public boolean equals(Object o) {
        if (o == null || !(o instanceof JobMode)) {
            return false;
        }
        JobMode in = (JobMode) o;
        String nin = in.getName();
        String vin = in.getValue();
        if ((name != null && !name.equals(nin)) || 
                (name == null && nin != null)) {
            return false;
        } else if ((value != null && !value.equals(vin)) || 
                (value == null && vin != null)) {
            return false;
        } else if (compareTo(in) != 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Set priorities (0 or more) sort ascending and come before unset ones: 2 vs 5 gives -1, -1 vs
     * 0 gives 1, and two negatives give 0.
     */
    public int compareTo(Object o) {
        JobMode m = (JobMode) o;
        int r = m.getPriority();
        if (priority < 0 && r >= 0) {
            return 1;
        } else if (priority >= 0 && r < 0) {
            return -1;
        } else if (priority >= 0 && r >= 0) {
            if (priority < r) {
                return -1;
            } else if (priority > r) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }
}

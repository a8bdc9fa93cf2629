/*
 * Returns a new android.app.Person.Builder on every call to create.
 */
package app.call.alert;

import android.app.Person;

public abstract class PersonBuilderFactory {
    public static Person.Builder create() {
        return new Person.Builder();
    }
}

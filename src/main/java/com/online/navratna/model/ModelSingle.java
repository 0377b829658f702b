/*
 * Holds one number as an int, which TrippleAdapter shows zero-padded to three digits.
 */
package com.online.navratna.model;

public class ModelSingle {

    private int numbers;

    public int getNumbers() {
        return numbers;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }
}

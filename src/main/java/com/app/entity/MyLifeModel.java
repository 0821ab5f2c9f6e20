/*
 * Carries one computed snapshot of a person's life figures: an age, a birthday text, time lived
 * counted in six units from years down to minutes, a remaining age, and remaining time in the same
 * six units. It does no arithmetic itself; the caller fills every field through the setters, wraps
 * the object in a RefreshMyLife event, and the fragments read the getters to render text. Fields
 * never set stay 0, or null for birthday.
 */
package com.app.entity;

public class MyLifeModel {

    private int age;    // 年龄

    /**
     * Plain text with no parsing or checking here, so its format is whatever the caller supplied.
     */
    private String birthday;        // 生日

    /**
     * The six life counts are separate fields and nothing here ties them to each other or to age,
     * so a caller that changes one should set them all from the same calculation.
     */
    private long lifeYear;          // 人生的年
    private long lifeMonth;         // 人生的月
    private long lifeWeek;          // 人生的周
    private long lifeDay;           // 人生的日
    private long lifeHour;          // 人生的小时
    private long lifeMinute;        // 人生的分钟

    /**
     * An int like age, while the remaining-time counts below it are long; every setter stores its
     * value as given, negatives included.
     */
    private int surplusAge;         // 剩余年龄

    private long surplusYear;           // 剩余年
    private long surplusMonth;          // 剩余月
    private long surplusWeek;           // 剩余周
    private long surplusDay;            // 剩余日
    private long surplusHour;           // 剩余小时
    private long surplusMinute;         // 剩余分钟


    public int getAge() {
        return this.age;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public long getLifeDay() {
        return this.lifeDay;
    }

    public long getLifeHour() {
        return this.lifeHour;
    }

    public long getLifeMinute() {
        return this.lifeMinute;
    }

    public long getLifeMonth() {
        return this.lifeMonth;
    }

    public long getLifeWeek() {
        return this.lifeWeek;
    }

    public long getLifeYear() {
        return this.lifeYear;
    }

    public int getSurplusAge() {
        return this.surplusAge;
    }

    public long getSurplusDay() {
        return this.surplusDay;
    }

    public long getSurplusHour() {
        return this.surplusHour;
    }

    public long getSurplusMinute() {
        return this.surplusMinute;
    }

    public long getSurplusMonth() {
        return this.surplusMonth;
    }

    public long getSurplusWeek() {
        return this.surplusWeek;
    }

    public long getSurplusYear() {
        return this.surplusYear;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setLifeDay(long lifeDay) {
        this.lifeDay = lifeDay;
    }

    public void setLifeHour(long lifeHour) {
        this.lifeHour = lifeHour;
    }

    public void setLifeMinute(long lifeMinute) {
        this.lifeMinute = lifeMinute;
    }

    public void setLifeMonth(long lifeMonth) {
        this.lifeMonth = lifeMonth;
    }

    public void setLifeWeek(long lifeWeek) {
        this.lifeWeek = lifeWeek;
    }

    public void setLifeYear(long lifeYear) {
        this.lifeYear = lifeYear;
    }

    public void setSurplusAge(int surplusAge) {
        this.surplusAge = surplusAge;
    }

    public void setSurplusDay(long surplusDay) {
        this.surplusDay = surplusDay;
    }

    public void setSurplusHour(long surplusHour) {
        this.surplusHour = surplusHour;
    }

    public void setSurplusMinute(long surplusMinute) {
        this.surplusMinute = surplusMinute;
    }

    public void setSurplusMonth(long surplusMonth) {
        this.surplusMonth = surplusMonth;
    }

    public void setSurplusWeek(long surplusWeek) {
        this.surplusWeek = surplusWeek;
    }

    public void setSurplusYear(long surplusYear) {
        this.surplusYear = surplusYear;
    }

}

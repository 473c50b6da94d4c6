/*
 * Keeps a serializable list of pending test set results, with add, replace-or-add, remove and
 * lookup operations. All matching uses TestSetResult.equals, either against a given result or
 * against a probe built from practice, test set and test ids.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.model.TestSetResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PendingTestSetResultsCollection implements Serializable {
    private List<TestSetResult> items;

    public PendingTestSetResultsCollection() {
        items = new ArrayList<>();
    }

    /**
     * Appends without checking for an equal item, so duplicates are possible; replaceTestSetResult
     * avoids that.
     */
    public void appendTestSetResult(TestSetResult testSetResult) {
        if (items == null)
            items = new ArrayList<>();

        items.add(testSetResult);
    }

    /**
     * Overwrites the first equal item in place, keeping its position, or appends when none
     * matches.
     */
    public void replaceTestSetResult(TestSetResult testSetResult) {
        if (items == null)
            items = new ArrayList<>();

        int indexOfItem = this.items.indexOf(testSetResult);
        if (indexOfItem >= 0) {
            this.items.set(indexOfItem, testSetResult);
            return;
        }

        this.items.add(testSetResult);
    }

    public boolean removeTestSetResult(TestSetResult testSetResult) {
        if (this.items != null)
            return this.items.remove(testSetResult);
        return false;
    }

    public boolean hasPreviousTestSetResult(TestSetResult testSetResult) {
        if (this.items != null)
            return this.items.contains(testSetResult);
        return false;
    }

    /**
     * Returns a copy, so callers can modify it without changing the pending list.
     */
    public List<TestSetResult> getPendingTestSetResults() {
        List<TestSetResult> _items = new ArrayList<>();
        if (this.items != null)
            _items.addAll(items);

        return _items;
    }

    /**
     * Returns the stored instance equal to the argument, which may be a different object from the
     * argument, or null.
     */
    public TestSetResult getPendingTestSetResult(TestSetResult existingTestSetResult) {
        TestSetResult pendingTestSessionResult = null;
        if (this.items != null) {
            int indexOfItem = this.items.indexOf(existingTestSetResult);
            if (indexOfItem >= 0)
                pendingTestSessionResult = this.items.get(indexOfItem);
        }

        return pendingTestSessionResult;
    }

    /**
     * Builds a probe from the three ids via createTestSetResult and returns the first stored item
     * equal to it, or null.
     */
    public TestSetResult getPendingTestSetResult(long practiceId, long testSetId, long testId) {
        TestSetResult testSetResult = TestSetResult.createTestSetResult(practiceId, testSetId, testId);
        for (TestSetResult item : this.items) {
            if (item.equals(testSetResult))
                return item;
        }

        return null;
    }

    /**
     * Matches on the practice schedule id alone, ignoring test set and test.
     */
    public boolean hasPendingTestSetResult(long practiceId) {
        for (TestSetResult item : this.items) {
            if (item.getPracticeScheduleId() == practiceId)
                return true;
        }

        return false;
    }
}

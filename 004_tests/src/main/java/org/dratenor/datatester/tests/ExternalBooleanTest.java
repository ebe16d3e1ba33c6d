/*
 * Contract for pluggable yes/no checks: each declares its parameter data types and the tag levels
 * for negative and positive answers, and returns a commented response for a parameter list.
 */
package org.dratenor.datatester.tests;

import java.util.List;

import org.dratenor.datatester.DataType;
import org.dratenor.datatester.Tag;
import org.dratenor.datatester.exception.TestProcessingException;

public interface ExternalBooleanTest {

    public Tag.Level getNegativeResponseLevel();

    public Tag.Level getPositiveResponseLevel();

    public DataType[] getParametersDataTypes();

    public CommentedBooleanResponse check(List parameters) throws TestProcessingException;

}

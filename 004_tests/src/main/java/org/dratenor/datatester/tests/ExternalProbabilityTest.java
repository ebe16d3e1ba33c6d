/*
 * Contract for pluggable checks that declare their parameter data types and compute a probability
 * from a parameter list.
 */
package org.dratenor.datatester.tests;

import java.util.List;

import org.dratenor.datatester.DataType;
import org.dratenor.datatester.exception.TestProcessingException;

public interface ExternalProbabilityTest {

   public DataType[] getParametersDataTypes();

   public Double getProbability(List parameters) throws TestProcessingException;

}

package stubs;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.dratenor.datatester.DataType;
import org.dratenor.datatester.exception.TestProcessingException;
import org.dratenor.datatester.tests.ExternalProbabilityTest;

/**
 * Stand-in for an outside probability model: the probability of a combination of values is its
 * share of the observed combinations in the frequency table stubs/probability.tsv. The table's
 * header names each value column as NAME:TYPE (string, integer or double); its last column is
 * the count.
 */
public class FrequencyProbabilityTest implements ExternalProbabilityTest {

    private DataType[] dataTypes;
    private List combinations = new ArrayList();
    private List counts = new ArrayList();
    private double total;

    public FrequencyProbabilityTest() throws Exception {
        InputStream in = FrequencyProbabilityTest.class.getResourceAsStream("probability.tsv");
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String[] header = reader.readLine().split("\t");
        dataTypes = new DataType[header.length - 1];
        DataType[] known = {DataType.STRING, DataType.INTEGER, DataType.DOUBLE};
        for (int i = 0; i < dataTypes.length; i++) {
            String type = header[i].substring(header[i].indexOf(':') + 1);
            for (int k = 0; k < known.length; k++) {
                if (known[k].toString().equals(type)) {
                    dataTypes[i] = known[k];
                }
            }
        }
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            String[] row = line.split("\t");
            if (row.length == header.length) {
                List combination = new ArrayList();
                for (int i = 0; i < dataTypes.length; i++) {
                    combination.add(dataTypes[i] == DataType.STRING ? (Object) row[i]
                        : dataTypes[i] == DataType.INTEGER ? (Object) Integer.valueOf(row[i]) : Double.valueOf(row[i]));
                }
                combinations.add(combination);
                double count = Double.parseDouble(row[row.length - 1]);
                counts.add(new Double(count));
                total += count;
            }
        }
        reader.close();
    }

    public DataType[] getParametersDataTypes() {
        return dataTypes;
    }

    public Double getProbability(List parameters) throws TestProcessingException {
        if (parameters.size() != dataTypes.length) {
            throw new TestProcessingException("Expected " + dataTypes.length + " values, got " + parameters.size());
        }
        int index = combinations.indexOf(parameters);
        return new Double(index < 0 ? 0 : ((Double) counts.get(index)).doubleValue() / total);
    }
}

/*
 * Fragment that draws a runner's pace at each checkpoint as a line chart. bindRunnerInfo builds
 * one point per checkpoint, using the split for distance and the pace text for height, and takes
 * readings only from actual (non-estimated) checkpoints. It stores the points in the entries
 * field, then either styles and draws them or clears the chart and shows a no-data message.
 * onCreateView must find the chart before onViewCreated binds the "checkpointData" argument.
 */
package app.tracking.pace;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.brimeria.marathon2014.tracking_and_search_swipe_remove.view.pace_graph.GraphDataBean;
import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerCheckpoint;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaceGraphFragment extends Fragment {
    public RunnerInfo runnerInfo;
    public LineChart chart;
    public ArrayList<Entry> entries;

    /**
     * Reads chart directly, so calling it before onCreateView fails. A null runnerInfo returns
     * without touching the chart.
     */
    public void bindRunnerInfo(RunnerInfo runnerInfo) {
        this.runnerInfo = runnerInfo;
        GraphDataBean graphData = null;
        if (runnerInfo != null) {

            // Without checkpoints or eventInKm no points are built and graphData stays null. The
            // chart then falls back to whatever entries held from an earlier bind.
            if (runnerInfo.getCheckPoint() != null && this.runnerInfo.getEventInKm() != null && runnerInfo.getCheckPoint() != null) {
                List<RunnerCheckpoint> runnerCheckpointList = runnerInfo.getCheckPoint();
                String eventLength = runnerInfo.getEventInKm();

                ArrayList<Entry> entryList = new ArrayList<Entry>();
                ArrayList<String> splits = new ArrayList<>();
                GraphDataBean graphPaceObj = new GraphDataBean();

                // These are declared outside the loop, so a checkpoint with no split, an estimated
                // reading or no pace repeats the previous point's values. Before the first valid
                // point both values are 0.
                float xCoordinates = 0.0f;
                float yCoordinates = 0.0f;
                for (int j = 0; j < runnerCheckpointList.size(); j++) {
                    if (runnerCheckpointList.get(j) != null) {
                        String km_Split = null;
                        if (runnerCheckpointList.get(j).getSplit() != null) {
                            km_Split = runnerCheckpointList.get(j).getSplit();
                            // The split loses its unit, so "10 km" becomes "10" and "21.1K"
                            // becomes "21.1". "FINISH" and "START" contain neither "km" nor "K"
                            // and pass through unchanged.
                            if (km_Split.contains("km")) {
                                List<String> kms = Arrays.asList(km_Split.split("km"));
                                km_Split = kms.get(0).trim();
                            } else {
                                List<String> kms = Arrays.asList(km_Split.split("K"));
                                km_Split = kms.get(0).trim();
                            }

                            if (runnerCheckpointList.get(j).getEstimation() != null && "false"
                                    .equalsIgnoreCase(runnerCheckpointList.get(j).getEstimation())) {
                                String pace = runnerCheckpointList.get(j).getPace();
                                if (pace != null) {
                                    // A pace of "5:30" becomes "5.30" and plots as 5.3, so minutes
                                    // and seconds are read as one decimal number rather than
                                    // converted.
                                    pace = pace.replace(":", ".");

                                    if (km_Split.equalsIgnoreCase("FINISH")) {
                                        // The finish point is placed at the event's full length,
                                        // taken from eventInKm.
                                        xCoordinates = Float.parseFloat(eventLength);
                                        // A pace containing any letter cannot be parsed as a
                                        // number, so it plots at 0.
                                        if (pace.matches(".*[a-zA-Z]+.*")) {
                                            yCoordinates = 0.0f;
                                        } else {
                                            yCoordinates = (float) Double.parseDouble(pace);
                                        }

                                    } else if (km_Split.equalsIgnoreCase("START")) {
                                        xCoordinates = 0.0f;
                                        yCoordinates = 0.0f;
                                    } else {
                                        // The split must be numeric here. A pace containing
                                        // letters plots as 0, as for FINISH.
                                        xCoordinates = Float.parseFloat(km_Split);
                                        yCoordinates = pace.matches(".*[a-zA-Z]+.*") ? 0.0f : Float.parseFloat(pace);
                                    }
                                }
                            }
                        }
                        // The label truncates the distance, so 21.1 gives "21K". The splits are
                        // stored in the bean, but the chart below uses only the entries.
                        splits.add((int) xCoordinates + "K");
                        // The x value is the checkpoint's index j, not its distance, so points are
                        // evenly spaced whatever the gaps between splits.
                        entryList.add(new Entry(j, Float.valueOf(yCoordinates)));
                    }
                }
                graphPaceObj.setEntryList(entryList);
                graphPaceObj.setSplits(splits);

                graphData = graphPaceObj;
            }
            // entries is a field that is replaced only here, so when graphData is null the points
            // from an earlier bind are drawn again.
            if (graphData != null) {
                entries = graphData.getEntryList();
            }
            if (entries != null && entries.size() > 0) {

                LineDataSet dataSet = new LineDataSet(entries, "");

                // Points with a pace of 0 get no value label, and all others show two decimals.
                dataSet.setValueFormatter(new TwoDecimalValueFormatter());
                dataSet.setColor(Color.GREEN);
                dataSet.setCircleHoleColor(Color.GREEN);
                dataSet.setCircleRadius(5f);
                dataSet.setLineWidth(3f);
                dataSet.setValueTextColor(Color.WHITE);
                dataSet.setValueTextSize(10f);

                // Setting the one circle colour replaces any earlier ones across repeated binds.
                dataSet.setCircleColor(Color.GREEN);

                chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

                chart.getAxisRight().setEnabled(false);
                YAxis yAxis = chart.getAxisLeft();

                // Left-axis labels stay at least one pace unit apart.
                yAxis.setGranularity(1f);
                yAxis.setDrawGridLines(false);
                yAxis.setDrawAxisLine(true);
                LineData lineData =
                        new LineData(dataSet);
                chart.setData(lineData);
                chart.setPinchZoom(false);
                chart.setTouchEnabled(false);
                chart.getLegend().setEnabled(false);
                chart.getDescription().setEnabled(false);

                // The points are revealed from left to right over 2500 ms.
                chart.animateX(2500);

                chart.invalidate();
            } else {

                chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

                chart.getAxisRight().setEnabled(false);
                YAxis yAxis = chart.getAxisLeft();
                yAxis.setGranularity(1f);
                yAxis.setDrawGridLines(false);
                yAxis.setDrawAxisLine(true);

                // Clearing the data makes the chart show the no-data text set below instead of an
                // old line.
                chart.setData(null);
                chart.setPinchZoom(false);
                chart.setTouchEnabled(false);
                chart.getLegend().setEnabled(false);
                chart.setNoDataText("No Pace Data Available");
                chart.getDescription().setEnabled(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pace_graph_fragment, container, false);
        chart = (LineChart) view.findViewById(R.id.chart);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (getArguments() != null) {
            runnerInfo = getArguments().getParcelable("checkpointData");
        }
        bindRunnerInfo(runnerInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}

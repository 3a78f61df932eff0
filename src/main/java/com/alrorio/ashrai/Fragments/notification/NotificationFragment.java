/*
 * Builds the notification tab: a button that opens the history screen, and the signed-in user's
 * recent notifications. Token and id come from preferences, the ViewModel starts the request, and
 * the observer switches between list and no-data text.
 */
package com.alrorio.ashrai.Fragments.notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.ashrai.Adapter.NotificationAdapter;
import com.alrorio.ashrai.Common.PreferenceHelper;
import com.alrorio.ashrai.NotificationHistoryActivity;
import com.alrorio.ashrai.R;

public class NotificationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        RecyclerView recyclerNotification = view.findViewById(R.id.recyclerNotification);
        TextView txtNoDataFound = view.findViewById(R.id.txtNoDataFound);
        view.findViewById(R.id.btnHistory).setOnClickListener(v ->
                startActivity(new Intent(getContext(), NotificationHistoryActivity.class)));

        String token = PreferenceHelper.retriveData(getContext(), "userToken");
        // userID must already be stored as a decimal string; a missing value makes parseInt throw
        // NumberFormatException.
        int user_id = Integer.parseInt(PreferenceHelper.retriveData(getContext(), "userID"));
        // Each new view starts a new request; observing with the view's lifecycle owner stops
        // updates once that view is destroyed.
        new ViewModelProvider(this).get(NotificationViewModel.class).notificationListDateResponse(token, user_id)
                .observe(getViewLifecycleOwner(), notificationListResponse -> {
                    // A null reply, from a failed call or an error status, is handled like an
                    // empty list.
                    boolean empty = notificationListResponse == null || notificationListResponse.getData().isEmpty();
                    txtNoDataFound.setVisibility(empty ? View.VISIBLE : View.GONE);
                    recyclerNotification.setAdapter(empty ? null : new NotificationAdapter(getContext(), notificationListResponse.getData()));
                });
        return view;
    }
}

// Stand-in for Firebase JobDispatcher's job parameters, which no registry serves.
package com.firebase.jobdispatcher;

public interface JobParameters {
}

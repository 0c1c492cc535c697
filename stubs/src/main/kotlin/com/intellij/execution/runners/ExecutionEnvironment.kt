// Stand-in of the IDE's ExecutionEnvironment.
package com.intellij.execution.runners

import com.intellij.execution.Executor
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.openapi.project.Project

class ExecutionEnvironment(val executor: Executor, val runProfile: RunConfiguration, val project: Project)
